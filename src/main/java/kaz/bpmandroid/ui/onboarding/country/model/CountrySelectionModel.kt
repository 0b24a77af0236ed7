/*
 * Exposes region and language lookups from RegionSelectionService as RxJava Single values. Each
 * Single does nothing until it is subscribed to. On subscription it runs the service call inside
 * runBlocking on the subscribing thread, so the subscriber's scheduler decides where the blocking
 * work happens. Any exception thrown during loading is passed to tryOnError. updateConfig writes a
 * region code back to the service, but only when no region has been auto-selected.
 */
package kaz.bpmandroid.ui.onboarding.country.model

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import javax.inject.Inject
import kaz.bpmandroid.db.Country
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.service.RegionSelectionService
import kotlinx.coroutines.runBlocking

open class CountrySelectionModel @Inject constructor(regionSelectionService: RegionSelectionService) :
    CountrySelectorBottomSheetModel(regionSelectionService) {
    /**
     * Read on each access, so it reflects the service's current auto-selected region.
     */
    val isRegionAutoSelected: Boolean
        get() = regionSelectionService.autoSelectedRegion != null

    // Falls back to the US entry when no country matches the given name.
    fun getDefaultCountry(fsCountryName: String): Single<Country> =
        Single.create { emitter: SingleEmitter<Country> ->
            try {
                // runBlocking parks the subscribing thread until the lookup finishes.
                runBlocking {
                    var country =
                        regionSelectionService.getCountryByName(
                            fsCountryName = fsCountryName,
                        )
                    // The second lookup runs only when the given name matched nothing.
                    if (country == null) {
                        country =
                            regionSelectionService.getCountryByName(
                                fsCountryName = "Unites States of America",
                            )
                    }
                    country?.let {
                        emitter.onSuccess(it)
                    }
                }
            } catch (e: Exception) {
                // Unlike onError, tryOnError does not send the error to the global handler if the
                // subscriber has already disposed.
                emitter.tryOnError(e)
            }
        }

    /**
     * Because this is a getter, each read builds a new Single that queries the service again. It
     * emits true when at least one region comes back: a list of three regions gives true, and an
     * empty list gives false.
     */
    val areRegionsAvailable: Single<Boolean>
        get() = Single.create { emitter: SingleEmitter<Boolean> ->
            try {
                runBlocking {
                    val hasRegions = regionSelectionService.getAvailableRegions()
                    emitter.onSuccess(!hasRegions.isEmpty())
                }
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }

    fun getCountryById(id: Long): Single<Country> = Single.create { emitter: SingleEmitter<Country> ->
        try {
            runBlocking {
                val country = regionSelectionService.getCountryById(fiCountryId = id)
                // When no country has this id, !! throws NullPointerException, and the catch below
                // turns it into an error signal.
                emitter.onSuccess(country!!)
            }
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }

    fun getLangsByCountryId(fiCountryCode: Long): Single<List<Language>> = Single.create { emitter: SingleEmitter<List<Language>> ->
        try {
            runBlocking {
                val langs = regionSelectionService.getLangByCountry(id = fiCountryCode)
                emitter.onSuccess(langs)
            }
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }

    /**
     * Makes the same getLangByCountry call as getLangsByCountryId, so both emit the list the
     * service returns for a given id.
     */
    fun getAvailableLangsByCountryId(fiCountryCode: Long): Single<List<Language>> =
        Single.create { emitter: SingleEmitter<List<Language>> ->
            try {
                runBlocking {
                    val langs = regionSelectionService.getLangByCountry(id = fiCountryCode)
                    emitter.onSuccess(langs)
                }
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }

    /**
     * The language code is passed through the service parameter named id.
     */
    fun getLangByLangCode(fsLangCode: String): Single<List<Language>> =
        Single.create { emitter: SingleEmitter<List<Language>> ->
            try {
                runBlocking {
                    val langs =
                        regionSelectionService.getLangByLangCode(
                            id = fsLangCode,
                        )
                    emitter.onSuccess(langs)
                }
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }

    fun getAllLangs(): Single<List<Language>> =
        Single.create { emitter: SingleEmitter<List<Language>> ->
            try {
                runBlocking {
                    val langs = regionSelectionService.getAllLangs()
                    emitter.onSuccess(langs)
                }
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }

    /**
     * runBlocking can throw InterruptedException if the calling thread is interrupted while it
     * waits, hence the declaration.
     */
    @Throws(InterruptedException::class)
    protected fun updateConfig(code: String?) {
        // An auto-selected region takes precedence. The code is written only when none exists and
        // a code is given; a null code changes nothing.
        if (regionSelectionService.autoSelectedRegion == null && code != null) {
            runBlocking {
                regionSelectionService.updateSelectedRegion(region = code)
            }
        }
    }
}
