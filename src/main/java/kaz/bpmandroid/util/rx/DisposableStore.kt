/*
 * Contract for holding Disposables through store and releasing them through dispose.
 */
package kaz.bpmandroid.util.rx

import io.reactivex.rxjava3.disposables.Disposable

interface DisposableStore {

    fun dispose()

    fun store(disposable: Disposable)
}
