/*
 * Declares no members; all behaviour comes from BaseViewModel.
 */
package kaz.bpmandroid.ui.bpmgraph.viewmodel

import kaz.bpmandroid.ui.base.BaseViewModel

class BPMGraphViewModel : BaseViewModel() {


}
