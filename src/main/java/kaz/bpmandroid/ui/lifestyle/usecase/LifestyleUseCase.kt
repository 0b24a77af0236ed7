/*
 * Injected use case that passes a from/to date range and an optional user ID straight to
 * LifeStyleGraphRepo. It returns the repository's weekly graph data, or null.
 */
package kaz.bpmandroid.ui.lifestyle.usecase

import java.util.ArrayList
import javax.inject.Inject
import kaz.bpmandroid.DataModel.LifeStyleGraphWeekData
import kaz.bpmandroid.repo.LifeStyleGraphRepo

class LifestyleUseCase
    @Inject
    constructor(
        private val repo: LifeStyleGraphRepo,
    ) {
        suspend fun getLifestyleWithReadingData(
            flSelectedFromDate: Long,
            flSelectedToDate: Long,
            userID: Long?,
        ): ArrayList<LifeStyleGraphWeekData>? {
            return repo.getLifeStyleGraphWeekData(flSelectedFromDate, flSelectedToDate, userID)
        }
    }
