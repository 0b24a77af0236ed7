/*
 * Loads a user's device list and connected-device count through ManageDeviceUseCase and hands the
 * results to observers through two PublishSubjects. Each load turns progress on, wraps the
 * suspending use-case call in a Single, and turns progress off on success or error, also
 * forwarding any error. The user ID is read from AppPreferenceHelper each time a load runs.
 * Subscriptions are stored on the view model, and destroy completes both subjects before
 * disposing.
 */
package kaz.bpmandroid.ui.more.viewmodel

import android.util.Log

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

import kaz.bpmandroid.AppPreferenceHelper
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.Device
import kaz.bpmandroid.repo.DeviceRepo
import kaz.bpmandroid.ui.base.BaseViewModel
import kaz.bpmandroid.ui.more.usecase.ManageDeviceUseCase
import kaz.bpmandroid.util.rx.ioToMain
import kaz.bpmandroid.util.rx.store

import kotlinx.coroutines.runBlocking

class ManageDeviceViewModel: BaseViewModel() {

    val TAG = "ManageDeviceViewModel"

    var loDeviceRepo: DeviceRepo
    init {
        loDeviceRepo = DeviceRepo(getLoDB())
    }

    /**
     * PublishSubject keeps nothing for late subscribers, so observe it before calling
     * subscribeForDeviceListing or the result is missed.
     */
    val getDeviceListSubject: PublishSubject<ArrayList<Device>> = PublishSubject.create()
    val getConnectedDeviceCountSubject: PublishSubject<Long> = PublishSubject.create()


    /**
     * Property initializers and init blocks run in declaration order, so loDeviceRepo is already
     * set by the init block above when this line runs.
     */
    internal var loManageDeviceUseCase = ManageDeviceUseCase(loDeviceRepo)

    fun subscribeForDeviceListing() {

        getProgress().onNext(true)
        getDeviceList().ioToMain().subscribe({
            result ->
            getProgress().onNext(false)
            getDeviceListSubject.onNext(result)
        }, {

            error ->
            Log.e(TAG, "error"+ error.message)
            getProgress().onNext(false)
            getDeviceListSubject.onNext(null)
            getError().onNext(error)
        }).store(this)
    }


    private fun getDeviceList(): Single<ArrayList<Device>>{

        return Single.create{
            emitter ->

            try {
                // runBlocking turns the suspending call into a blocking one inside Single.create,
                // and any exception it throws reaches the catch below.
                runBlocking {

                    val deviceList = loManageDeviceUseCase.getDeviceDetails(AppPreferenceHelper.getUserID(App.applicationContext()))

                    emitter.onSuccess(deviceList)
                }

            }
            catch(exception: Exception){

                // tryOnError drops the error instead of throwing when the Single is already
                // disposed.
                emitter.tryOnError(exception)
            }
        }
    }

    fun findConnectedDeviceCount(){

        getProgress().onNext(true)

        getDeviceCount().ioToMain().subscribe({
            result ->
            getProgress().onNext(false)
            getConnectedDeviceCountSubject.onNext(result)

        }, {
            error ->
            Log.e(TAG, "error"+ error.message)
            getProgress().onNext(false)
            getError().onNext(error)
        }).store(this)
    }

    private fun getDeviceCount(): Single<Long>{

        return Single.create{
            emitter ->

            try {
                runBlocking {

                    val deviceList = loManageDeviceUseCase.findConnectedDeviceCount(AppPreferenceHelper.getUserID(App.applicationContext()))

                    if(deviceList!=null){
                    emitter.onSuccess(deviceList!!)
                    }
                }

            }
            catch(exception: Exception){

                emitter.tryOnError(exception)
            }
        }
    }

    /**
     * Runs on the caller's thread and blocks until the use case returns, with no Single or
     * subscription involved.
     */
    fun removeDevice(fsSerialNumber: String, fsFirmWareVersion: String, fiUserId : Long){

        getProgress().onNext(true)

        try {
            runBlocking {
                 loManageDeviceUseCase.removeDevice(fsSerialNumber, fsFirmWareVersion, fiUserId)
            }
        } catch (e: Exception) {
            getProgress().onNext(false)
        }

    }

    fun destroy(){

        // Subjects complete first, so observers get onComplete before dispose releases the stored
        // subscriptions.
        getDeviceListSubject.onComplete()
        getConnectedDeviceCountSubject.onComplete()
        dispose()
    }
}
