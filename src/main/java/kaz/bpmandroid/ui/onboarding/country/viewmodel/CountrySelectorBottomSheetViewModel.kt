/*
 * Loads the countries that can be offered in a bottom sheet and publishes each loaded list on a
 * subject. The load passes through a repository over the local database, then a region service,
 * then a model.
 */
package kaz.bpmandroid.ui.onboarding.country.viewmodel

import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kaz.bpmandroid.db.Country
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.service.RegionSelectionService
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.onboarding.country.model.CountrySelectorBottomSheetModel
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store

class CountrySelectorBottomSheetViewModel @Inject constructor() : BaseViewModel() {

    val loCountryRepo = CountryRepo(getLoDB())

    val loRegionService = RegionSelectionService(loCountryRepo)

    val model = CountrySelectorBottomSheetModel(loRegionService)

    /**
     * A PublishSubject doesn't replay, so only observers that are already subscribed when a load
     * finishes receive the list.
     */
    val allCountries: PublishSubject<List<Country>> = PublishSubject.create()

    /**
     * Each call starts a new load. The list goes to allCountries, any error goes to getError(),
     * and the subscription is passed to store(this).
     */
    fun getCountries() {
        model.getAvailableRegions()
            .ioToMain()
            .subscribe(
                allCountries::onNext,
                getError()::onNext
            ).store(this)
    }

}
