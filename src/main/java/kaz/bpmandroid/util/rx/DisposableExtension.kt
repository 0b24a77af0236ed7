/*
 * Infix helpers so a subscription can be written as `disposable store target`.
 */
package kaz.bpmandroid.util.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

infix fun Disposable.store(store: DisposableStore) {
    store.store(this)
}

/**
 * Returns add's result, which is false once the composite is disposed.
 */
infix fun Disposable.store(store: CompositeDisposable): Boolean {
    return store.add(this)
}
