/*
 * Drives the country and language onboarding step: each action raises progress, runs a model query
 * through ioToMain, pushes the result to one of the PublishSubjects the screen observes, and
 * stores the subscription on this view model. The chosen country and language live in
 * selectedCountry and selectedLang. countrySelected and onLanguageSelected set them, and
 * setCountryLangSelections later writes them to preferences and the user table.
 * findAvailableRegions chains a default-country lookup with a language lookup from the saved
 * language code. Suspend helpers seed or refresh the country tables and check the saved country's
 * visibility, retrying database calls that fail with a locked-database error.
 */
package kaz.bpmandroid.ui.onboarding.country.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.Country
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.repo.UserDBTableRepo
import kaz.bpmandroid.service.RegionSelectionService
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.onboarding.country.model.CountrySelectionModel
import kaz.bpmandroid.util.RetryMechanism
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountrySelectionViewModel @Inject constructor() : BaseViewModel() {
    /**
     * These subjects emit only to observers subscribed at emission time, so the screen must
     * subscribe before calling the methods that feed them.
     */
    val showCountrySelector = PublishSubject.create<Boolean>()
    val showLangSelector = PublishSubject.create<List<Language>>()
    val currentCountrySelection = PublishSubject.create<Country>()
    val currentLangSelection = PublishSubject.create<Language>()

    val loCountryRepo = CountryRepo(loDB)
    /**
     * Both stay null until countrySelected or onLanguageSelected runs, and
     * setCountryLangSelections substitutes fixed ids for a null value.
     */
    var selectedCountry: Country? = null
    var selectedLang: Language? = null
    val loUserRepo = UserDBTableRepo(loDB)
    val loRegionService = RegionSelectionService(loCountryRepo)

    private val model = CountrySelectionModel(loRegionService)

    fun findAvailableRegions(fsCountryName: String) {
        progress.onNext(true)
        model.getDefaultCountry(fsCountryName).ioToMain().subscribe({ loCountry ->
            countrySelected(loCountry)
            // The language lookup starts only after the country arrives and completes
            // asynchronously, so it may finish after progress has been reset on the next line.
            findLangByLangCode()
            progress.onNext(false)
        }, {
            progress.onNext(false)
        }).store(this)
    }

    private fun findLangByLangCode() {
        progress.onNext(true)
        val loLangCode =
            AppPreferenceHelper.getStringPreference(App.applicationContext(), AppPreferenceHelper.SELECTED_LANG)
        // With no saved language code, no query runs and no language is emitted.
        loLangCode?.let { it ->
            model.getLangByLangCode(it).ioToMain().subscribe({
                // Only the first language in the result is selected.
                onLanguageSelected(it[0])
            }, {
                progress.onNext(false)
            }).store(this)

        }

    }

    fun showCountrySelectorIfAreAvailable() {
        progress.onNext(true)

        model.areRegionsAvailable.ioToMain()
            .subscribe(
                {
                    progress.onNext(false)
                    showCountrySelector.onNext(it)
                },
                {
                    progress.onNext(false)
                    error.onNext(it)
                }
            ).store(this)
    }

    fun countrySelected(country: Country) {
        progress.onNext(true)
        selectedCountry = country
        currentCountrySelection.onNext(country)
        progress.onNext(false)
    }

    fun showLangSelectorIfAvailable() {
        progress.onNext(true)
        model.getAllLangs().ioToMain()
            .subscribe(
                { loLangList ->
                    progress.onNext(false)
                    showLangSelector.onNext(loLangList)
                },
                {
                    progress.onNext(false)
                    error.onNext(it)
                }
            ).store(this)
    }

    fun onLanguageSelected(lang: Language) {
        progress.onNext(true)
        selectedLang = lang
        currentLangSelection.onNext(lang)
        progress.onNext(false)
    }

    // Seeds the country tables when empty, otherwise only refreshes them
    suspend fun deleteAndInsertCountryData() {
        if (loCountryRepo.getAllCountry().size != 0){
            loCountryRepo.updateCountryAndRegionData()
        } else{
            loCountryRepo.insertCountry()
            loCountryRepo.insertLang()
            loCountryRepo.insertRegion()
            loCountryRepo.insertColorCodes()
            loCountryRepo.updateCountryAndRegionData()
        }
    }

    fun setCountryLangSelections(foContext: Context) {
        // Fallbacks apply per field, so with no language chosen SELECTED_LANG_ID is stored as 2
        // while SELECTED_LANG receives null.
        AppPreferenceHelper.setLongPreference(
            foContext,
            AppPreferenceHelper.SELECTED_COUNTRY_ID,
            selectedCountry?.id ?: 1
        )
        AppPreferenceHelper.setLongPreference(
            foContext,
            AppPreferenceHelper.SELECTED_LANG_ID,
            selectedLang?.id ?: 2
        )
        AppPreferenceHelper.setLongPreference(
            foContext,
            AppPreferenceHelper.SELECTED_REG_ID,
            selectedCountry?.regionId ?: 1
        )
        AppPreferenceHelper.setStringPreference(
            foContext,
            AppPreferenceHelper.SELECTED_LANG,
            selectedLang?.langCode
        )
        AppPreferenceHelper.setStringPreference(
            foContext,
            AppPreferenceHelper.SELECTED_COUNTRY,
            selectedCountry?.name
        )
        // The user row update runs on the IO dispatcher inside viewModelScope. It is retried only
        // when RetryMechanism.isDatabaseLockedException accepts the failure, and it uses the same
        // fallback ids as the preferences above, so the table and preferences agree.
        viewModelScope.launch(Dispatchers.IO) {
            RetryMechanism.retry(shouldRetry = RetryMechanism::isDatabaseLockedException){
                loUserRepo.updateCountryAndLang(
                    selectedCountry?.id ?: 1,
                    selectedLang?.id ?: 2,
                    selectedCountry?.regionId ?: 1,
                    AppPreferenceHelper.getUserID(foContext)
                )}
        }
    }

    fun getCountryById(foContext: Context) {
        val countryId = AppPreferenceHelper.getLongPreference(
            foContext,
            AppPreferenceHelper.SELECTED_COUNTRY_ID
        )

        progress.onNext(true)
        // The stored country is emitted without setting selectedCountry, so a later
        // setCountryLangSelections still falls back to the default ids unless countrySelected is
        // also called.
        model.getCountryById(countryId).ioToMain()
            .subscribe(
                {
                    progress.onNext(false)
                    currentCountrySelection.onNext(it)
                },
                {
                    progress.onNext(false)
                    error.onNext(it)
                }
            ).store(this)
    }

    suspend fun isSelectedCountryVisible(): Boolean {
        val countryId = AppPreferenceHelper.getLongPreference(
            App.applicationContext(),
            AppPreferenceHelper.SELECTED_COUNTRY_ID
        )
        val loCountry = RetryMechanism.retry(shouldRetry = RetryMechanism::isDatabaseLockedException) {
            loCountryRepo.getCountryByCountryId(countryId)
        }
        // A missing country yields null and therefore false; only a visibility value that converts
        // to 1 counts as visible.
        return loCountry?.visibiltiy?.toInt() == 1
    }

}
