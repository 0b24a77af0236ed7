/*
 * Runs Singles on a new thread, delivers results on the Android main thread, and registers each
 * subscription in a DisposableStore.
 */
package kaz.bpmandroid.util.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.schedulers.Schedulers

fun <T : Any> Single<T>.ioToMain(): Single<T> = subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.subscribe(
    from: DisposableStore,
    onSuccess: (t: T) -> Unit,
    onError: (e: Throwable) -> Unit
) {
    ioToMain().subscribe({
        onSuccess(it)
    }) {
        // A CompositeException is unwrapped to its first inner exception; any other error is
        // passed on unchanged.
        val error = (it as? CompositeException)?.exceptions?.firstOrNull()
            ?: it
        onError(error)
    } store from
}

/**
 * Exactly one of the two arguments is non-null on each call.
 */
fun <T : Any> Single<T>.subscribe(from: DisposableStore, on: (t: T?, e: Throwable?) -> Unit) {
    ioToMain().subscribe({
        on(it, null)
    }) {
        on(null, it)
    } store from
}
