/*
 * Fetches the available countries from the region service and hands them out as an RxJava Single.
 * Because Single.create runs its block on every subscription, each subscriber triggers a fresh
 * lookup.
 */
package kaz.bpmandroid.ui.onboarding.country.model

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import kaz.bpmandroid.db.Country
import kaz.bpmandroid.service.RegionSelectionService
import kotlinx.coroutines.runBlocking

open class CountrySelectorBottomSheetModel @Inject constructor(protected val regionSelectionService: RegionSelectionService) {

    fun getAvailableRegions(): Single<List<Country>> {
            return Single.create { emitter ->
                try {

                    runBlocking {
                        emitter.onSuccess(regionSelectionService.getAvailableRegions())
                    }

                } catch (e: java.lang.Exception) {
                    // Unlike onError, tryOnError drops the error quietly if the subscriber has
                    // already disposed, so it does not reach RxJava's global error handler.
                    emitter.tryOnError(e)
                }
            }
        }
    }
