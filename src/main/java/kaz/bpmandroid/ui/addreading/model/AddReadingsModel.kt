/*
 * Holds one ManualReadingData, created when the model is injected.
 */
package kaz.bpmandroid.ui.addreading.model

import javax.inject.Inject

class AddReadingsModel @Inject constructor() {
    val manualReadingData =ManualReadingData()
}
