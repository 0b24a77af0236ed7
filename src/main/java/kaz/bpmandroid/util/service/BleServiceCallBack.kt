/*
 * Declares a callback with two parameterless methods, startHandler and stopHandler.
 */
package kaz.bpmandroid.util.service

interface BleServiceCallBack {
    fun startHandler()
    fun stopHandler()
}
