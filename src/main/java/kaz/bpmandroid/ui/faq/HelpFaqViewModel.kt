/*
 * An empty view model for the help and FAQ fragment.
 */
package kaz.bpmandroid.ui.faq

import kaz.bpmandroid.ui.base.BaseViewModel

class HelpFaqViewModel: BaseViewModel() {
}
