/*
 * Injectable holder for one LifestyleReadingData instance created with default values.
 */
package kaz.bpmandroid.ui.lifestyle.model

import javax.inject.Inject

class LifestyleGraphAvgReadingDataModel
    @Inject
    constructor() {
        val dataModel = LifestyleReadingData()
    }
