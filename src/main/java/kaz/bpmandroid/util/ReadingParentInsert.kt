/*
 * Inserts a master record through the repository and returns the id it yields.
 */
package kaz.bpmandroid.util

import kaz.bpmandroid.DataModel.MasterDataModel
import kaz.bpmandroid.repo.TimeLineRepo

internal suspend fun insertReadingParent(
    repo: TimeLineRepo,
    model: MasterDataModel
): Long {
    return repo.insertMasterData(model)
}
