package kaz.bpmandroid.util.service

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Bus that publishes the values received by [ChooserBroadCastReceiver]
 */
class ChooserConnectionBus {
    companion object {
        /**
         * One shared subject, whose subscribers get only values emitted after they subscribe.
         */
        private val chooserSubject = PublishSubject.create<String>()
        fun getSubject(): PublishSubject<String> {
            return chooserSubject
        }
    }
}
