/*
 * Base view model that gives fragments `progress` and `error` streams, a database factory that
 * defaults to `App.DB`, and a store for subscriptions. `PublishSubject` emits only to current
 * subscribers, so values sent before a subscription are lost to it.
 */
package kaz.bpmandroid.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import kaz.bpmandroid.application.App
import kaz.bpmandroid.db.DatabaseDriverFactory
import kaz.bpmandroid.util.rx.DisposableStore

open class BaseViewModel : ViewModel(), DisposableStore {
    /**
     * The renamed JVM getters keep these properties from clashing with the explicit `getProgress`,
     * `getError` and `getLoDB` functions.
     */
    @get:JvmName("progressSubject") val progress: PublishSubject<Boolean> = PublishSubject.create()
    @get:JvmName("errorSubject") val error: PublishSubject<Throwable> = PublishSubject.create()
    @get:JvmName("loDb") var loDB: DatabaseDriverFactory = App.DB
    fun getProgress() = progress
    fun getError() = error
    fun getLoDB() = loDB

    private var disposables = CompositeDisposable()

    override fun store(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun dispose() {
        // A fresh container replaces the disposed one, so `store` keeps working after `dispose`.
        disposables.dispose()
        disposables = CompositeDisposable()
    }
}
