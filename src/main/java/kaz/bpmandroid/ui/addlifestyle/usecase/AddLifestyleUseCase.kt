/*
 * Forwards lifestyle and master-data inserts, updates and lookups to the injected TimeLineRepo
 * without added logic, so results and exceptions are the repository's own. All calls suspend and
 * need a coroutine.
 */
package kaz.bpmandroid.ui.addlifestyle.usecase

import javax.inject.Inject

import kaz.bpmandroid.DataModel.LifestyleDataModel
import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.db.Lifestyle
import kaz.bpmandroid.db.MasterData
import kaz.bpmandroid.repo.TimeLineRepo

class AddLifestyleUseCase @Inject constructor(val repository: TimeLineRepo) {

    suspend fun insertMasterData(masterData: MasterDataModel) = repository.insertMasterData(masterData)
    suspend fun insertLifestyleData(lifestyleDataModel: LifestyleDataModel) =  repository.insertLifestyle(lifestyleDataModel)

    /**
     * These block bodies discard the repository's result, so both updates return Unit.
     */
    suspend fun updateLifestyle(foLifestyle: Lifestyle) { repository.updateLifestyleData(foLifestyle) }
    suspend fun updateMasterData(foMasterData: MasterData) { repository.updateMasterData(foMasterData) }

    suspend fun getMasterData(fiMasterId: Long) = repository.getMasterData(fiMasterId)
    suspend fun  getLifestyleByID(fiLifestyleId: Long) = repository.getLifestyleFromId(fiLifestyleId)



}
