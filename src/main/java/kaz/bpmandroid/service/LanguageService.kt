/*
 * Works out which locale the app should use and records the choice in preferences. updateAppLocale
 * wraps a context in a configuration whose locale is the current default locale or the stored
 * SELECTED_LANG, depending on IS_LANG_APPLY. updateLocale runs on the IO dispatcher and counts
 * countries, retrying while the database is locked. When any countries exist, getSupportedLang
 * matches the default locale first by its full language tag and then by its display country name,
 * writing SELECTED_LANG and SELECTED_COUNTRY. Every path that finds no match ends in en-US.
 */
package kaz.bpmandroid.service

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kaz.bpmandroid.AppPreferenceHelper.Companion.IS_LANG_APPLY
import kaz.bpmandroid.AppPreferenceHelper.Companion.SELECTED_COUNTRY
import kaz.bpmandroid.AppPreferenceHelper.Companion.SELECTED_LANG
import kaz.bpmandroid.AppPreferenceHelper.Companion.getBooleanPreference
import kaz.bpmandroid.AppPreferenceHelper.Companion.getStringPreference
import kaz.bpmandroid.AppPreferenceHelper.Companion.setStringPreference
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.util.RetryMechanism.isDatabaseLockedException
import kaz.bpmandroid.util.RetryMechanism.retry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** User Country and Language Services **/
@Singleton
class LanguageService @Inject constructor(
   context: Context
) {

   var loDB: DatabaseDriverFactory = App.DB
   var loCountryRepo: CountryRepo = CountryRepo(loDB)
   val TAG: String = "LanguageService"


   fun updateAppLocale(context: Context): Context {
      Log.e(TAG, "updateAppLocale invoked...")
      Locale.setDefault(Locale.getDefault())
      val lsLanguageTag = if (!getBooleanPreference(context, IS_LANG_APPLY)) {
         getSystemLanguage()
      } else {
         getStringPreference(context, SELECTED_LANG).toString()
      }

      var loLocale = Locale.Builder().setLanguageTag(lsLanguageTag).build()
      // Setting the default here changes what Locale.getDefault() returns afterwards, so a later
      // getSupportedLang or getSystemLanguage call sees this locale.
      Locale.setDefault(loLocale)

      val conf = Configuration(context.resources.configuration)
      conf.setLocale(loLocale)

      // Only the returned context carries the new locale; the passed-in context keeps its own
      // configuration.
      return context.createConfigurationContext(conf)
   }


   suspend fun updateLocale(context: Context): Locale {

      val loJob = withContext(Dispatchers.IO) {
         // Retries the country count while the database is locked
         val lnCountryCount: Int = retry(
             shouldRetry = { exception ->
                isDatabaseLockedException(exception)
             }
         ){
            loCountryRepo.getAllCountry().size
         }

         // An empty country table returns en-US without writing any preference.
         if (lnCountryCount != 0) {
            getSupportedLang(context)?.let {
               Log.e("updateLocale", it.toLanguageTag())
               return@withContext it
            } ?: return@withContext  Locale.Builder().setLanguageTag("en-US").build()
         } else {
            return@withContext  Locale.Builder().setLanguageTag("en-US").build()
         }
      }

      return loJob

   }

   private fun getSupportedLang(context: Context): Locale? {

      // The full tag is matched, so a default of fr-CA looks up "fr-CA" and not "fr".
      val loSysemLang = Locale.getDefault()
      val loDbLang: List<Language>

      // runBlocking blocks the calling thread until the query finishes; from updateLocale that
      // thread is an IO worker.
      runBlocking {
         loDbLang = getLangs(loSysemLang.toLanguageTag())
      }

      if(loDbLang.isNotEmpty()) {
         setStringPreference(
            context,
            SELECTED_LANG, loDbLang[0].langCode)

         runBlocking {

            // The stored country name is null when the first row has no countryId or the id lookup
            // finds no country.
            val loCountry = loDbLang[0].countryId?.let { loCountryRepo.getCountryById(it) }
            setStringPreference(
               context,
               SELECTED_COUNTRY, loCountry?.name)
         }

         return Locale.Builder().setLanguageTag(loDbLang[0].langCode).build()

      } else {

         // The display country is localized, so the name lookup only hits when it is spelled the
         // same as the stored country name, e.g. "Canada".
         val lsCountryName: String = loSysemLang.displayCountry

         return runBlocking {
            val loDbCountry = loCountryRepo.getCountryByName(lsCountryName)

            if (loDbCountry == null) {
               setDefaultLang(context)
               Locale.Builder().setLanguageTag("en-US").build()
            } else {

               loCountryRepo.getLangByCountryCode(loDbCountry.id).let { loLangList ->
                  if (loLangList.isNotEmpty()) {
                     setStringPreference(
                        context,
                        SELECTED_LANG, loLangList[0].langCode)

                     setStringPreference(
                        context,
                        SELECTED_COUNTRY, lsCountryName)


                     // A null langCode on the first language row makes this return null rather
                     // than en-US.
                     return@runBlocking loLangList[0].langCode?.let { java.util.Locale.Builder().setLanguageTag(it).build() }
                  } else {
                     setDefaultLang(context)
                     Locale.Builder().setLanguageTag("en-US").build()
                  }
               }
            }
         }

      }

   }

   /**
    * Writes the fallback pair that matches the en-US locale returned by the callers.
    */
   private fun setDefaultLang(context: Context) {

      setStringPreference(
         context,
         SELECTED_COUNTRY, "United States")

      setStringPreference(
         context,
         SELECTED_LANG, "en-US")

   }


   suspend fun getLangs(fsLang: String): List<Language> {
      Log.e(TAG, "getLangs :: $fsLang")
      return withContext(Dispatchers.IO) {
         loCountryRepo.getLangByCode(fsLang)
      }
   }



   private fun getSystemLanguage(): String = Locale.getDefault().toLanguageTag()
}
