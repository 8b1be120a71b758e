/*
 * Runs Rx API calls on RxJava's single background scheduler and delivers their results on the
 * Android main thread. Every live subscription is kept in one shared CompositeDisposable. The
 * public subscribe overloads turn ApiCallback and NoResponseBodyApiCallback into success and error
 * handlers, wrapping any error in ApiException, and pass them to the protected overloads that set
 * up the threading. Each subscription removes itself once it finishes, and dispose() cancels
 * whatever is still pending.
 */
package za.co.immedia.alchemy.remote.api.factory

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.remote.misc.ApiCallback
import za.co.immedia.alchemy.remote.misc.NoResponseBodyApiCallback
import za.co.immedia.alchemy.utils.FileLog

open class ApiCallFactory {


    companion object {

        /**
         * Shared by all callers; it holds only calls that have not yet completed or failed.
         */
        private val COMPOSITE_DISPOSABLE = CompositeDisposable()

        fun dispose() {
            FileLog.d("Disposing API subscriptions")
            // clear() disposes the members but leaves the composite usable, so later subscribe
            // calls still get tracked.
            COMPOSITE_DISPOSABLE.clear()
        }

        protected fun subscribe(
            completable: Completable,
            action: Action,
            onError: Consumer<in Throwable>
        ) {
            val disposable = completable
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        // delete() only removes the finished observer and does not dispose it,
                        // since the work is already done.
                        COMPOSITE_DISPOSABLE.delete(this)
                        action.run()
                    }

                    override fun onError(e: Throwable) {
                        COMPOSITE_DISPOSABLE.delete(this)
                        onError.accept(e)
                    }
                })
            COMPOSITE_DISPOSABLE.add(disposable)
        }

        protected fun <T> subscribe(
            observable: Observable<T>,
            onNext: Consumer<in T>,
            onError: Consumer<in Throwable>
        ) {
            // Declared before assignment so the doFinally lambda can reach the disposable that
            // subscribe returns.
            var disposable: Disposable? = null
            disposable = observable
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { disposable?.let { COMPOSITE_DISPOSABLE.delete(it) } }
                .subscribe(onNext, onError)
            // Added after subscribing; doFinally removes it again on completion, error or
            // disposal.
            COMPOSITE_DISPOSABLE.add(disposable!!)
        }

        fun <T> subscribe(
            observable: Observable<T>,
            callback: ApiCallback<T>
        ) {
            subscribe(observable,
                Consumer<T> { data -> callback.onSuccess(data) },
                Consumer<Throwable> { throwable -> callback.onFailure(ApiException(throwable)) })
        }

        fun subscribe(
            completable: Completable,
            callback: NoResponseBodyApiCallback
        ) {
            subscribe(
                completable,
                Action { callback.onSuccess() },
                Consumer { throwable -> callback.onFailure(ApiException(throwable)) })
        }

    }

}
