/*
 * Fetches languages from the region service as RxJava Singles, either for one country or for all
 * countries. Both methods use the same pattern: runBlocking holds the subscribing thread until the
 * service returns, then the list or the caught exception is emitted.
 */
package kaz.bpmandroid.ui.onboarding.country.model

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.service.RegionSelectionService
import kotlinx.coroutines.runBlocking

open class LanguageSelectorBottomSheetModel @Inject constructor(protected val regionSelectionService: RegionSelectionService) {

    fun getLangByCountry(fiCountryCode: Long): Single<List<Language>> {
            return Single.create { emitter ->
                try {

                    // The subscribing thread stays blocked for the whole call, so subscribing on
                    // the Android main thread would freeze the UI meanwhile.
                    runBlocking {
                        emitter.onSuccess(regionSelectionService.getLangByCountry(fiCountryCode))
                    }

                } catch (e: java.lang.Exception) {
                    // Any exception the service throws inside runBlocking ends up here and ends
                    // the Single with that error.
                    emitter.tryOnError(e)
                }
            }
        }

    /**
     * No country filter is applied, and every subscription queries the service again for the whole
     * list.
     */
    fun getAllLangs(): Single<List<Language>> {
        return Single.create { emitter ->
            try {

                runBlocking {
                    emitter.onSuccess(regionSelectionService.getAllLangs())
                }

            } catch (e: java.lang.Exception) {
                emitter.tryOnError(e)
            }
        }
    }
}
