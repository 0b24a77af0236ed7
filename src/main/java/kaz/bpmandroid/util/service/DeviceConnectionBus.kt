/*
 * Shares one process-wide PublishSubject of device connectivity statuses through the companion, so
 * each subscriber sees only values emitted after it subscribes.
 */
package kaz.bpmandroid.util.service

import io.reactivex.rxjava3.subjects.PublishSubject

class DeviceConnectionBus {

    companion object {
        private val deviceConnectSubject: PublishSubject<BleOperationService.DEVICE_CONNECTIVITY_STATUS> = PublishSubject.create()
        val subject: PublishSubject<BleOperationService.DEVICE_CONNECTIVITY_STATUS>
            get() = deviceConnectSubject
    }

}
