/*
 * Wraps a single default Medication that callers read and change in place.
 */
package kaz.bpmandroid.ui.addmedication.model

import javax.inject.Inject

class MedicationModel @Inject constructor(){

    val medicationData = Medication()
   }
