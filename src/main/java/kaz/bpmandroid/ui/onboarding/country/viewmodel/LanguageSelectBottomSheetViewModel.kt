/*
 * Loads languages for a bottom sheet, either those of one country or all of them, and publishes
 * the result on one shared subject. Both loads go through a repository over the local database,
 * then a region service, then a model.
 */
package kaz.bpmandroid.ui.onboarding.country.viewmodel

import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kaz.bpmandroid.db.Language
import kaz.bpmandroid.repo.CountryRepo
import kaz.bpmandroid.service.RegionSelectionService
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.onboarding.country.model.LanguageSelectorBottomSheetModel
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store

class LanguageSelectBottomSheetViewModel @Inject constructor() : BaseViewModel() {

    val loCountryRepo = CountryRepo(getLoDB())

    val loRegionService = RegionSelectionService(loCountryRepo)

    val model = LanguageSelectorBottomSheetModel(loRegionService)

    /**
     * Both loaders emit here, so observers can't tell which query produced a list. If both loads
     * run at once, whichever finishes later is the one observers see last.
     */
    val allLang: PublishSubject<List<Language>> = PublishSubject.create()

    /**
     * Errors from this load go to getError() rather than to allLang, so an observer of allLang
     * alone receives nothing when the query fails.
     */
    fun getLangByCountryId(fiCountryCode: Long) {
        model.getLangByCountry(fiCountryCode)
            .ioToMain()
            .subscribe(
                allLang::onNext,
                getError()::onNext
            ).store(this)
    }

    fun getAllLangs(){
        model.getAllLangs()
            .ioToMain()
            .subscribe(
                allLang::onNext,
                getError()::onNext
            ).store(this)
    }

}
