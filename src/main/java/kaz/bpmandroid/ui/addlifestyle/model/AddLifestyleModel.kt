/*
 * Injectable holder for one default-filled LifestyleModel whose fields stay mutable.
 */
package kaz.bpmandroid.ui.addlifestyle.model

import javax.inject.Inject

class AddLifestyleModel @Inject constructor(){
    val lifestyleData = LifestyleModel()
}
