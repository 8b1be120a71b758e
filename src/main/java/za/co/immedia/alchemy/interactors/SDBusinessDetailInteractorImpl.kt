/*
 * Sends like and unlike requests for a business through NetworkManager, runs them on the IO
 * scheduler, and hands each response or error message to the listener on the Android main thread.
 * Each request's Subscription is added to a CompositeSubscription that compositeSubscription gets
 * from the provider on first use. onDetach clears that composite, so pending requests stop
 * delivering results to the listener. clear() leaves the composite usable, so the same instance
 * takes later requests.
 */
package za.co.immedia.alchemy.interactors

import javax.inject.Provider

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

import za.co.immedia.alchemy.interactors.interfaces.SDBusinessDetailInteractor
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.services.listeners.SDBusinessDetailInteractorListener

class SDBusinessDetailInteractorImpl(
        private val sdBusinessDetailInteractorListener: SDBusinessDetailInteractorListener,
        private val compositeSubscriptionProvider: Provider<CompositeSubscription>,
        private val networkManager: NetworkManager
       ) : SDBusinessDetailInteractor {

    /**
     * Null until the first request, and replaced only when it is found unsubscribed.
     */
    private var cachedCompositeSubscription: CompositeSubscription? = null

    // Replaces the subscription once it has been unsubscribed
    val compositeSubscription: CompositeSubscription?
        get() {
            // In RxJava 1 an unsubscribed composite unsubscribes anything added to it at once, so
            // a new request would never run without a fresh instance.
            if (cachedCompositeSubscription == null || cachedCompositeSubscription!!.isUnsubscribed) {
                cachedCompositeSubscription = compositeSubscriptionProvider.get()
            }
            return cachedCompositeSubscription
        }

    override fun onDetach() {
        // If no request was ever made, there is nothing to clear, and onDetach does not create a
        // composite.
        if (cachedCompositeSubscription != null) {
            cachedCompositeSubscription!!.clear()
        }
    }


    override fun likeBusiness(businessId: String) {
        // The !! relies on the provider returning a non-null composite.
        compositeSubscription!!.add(networkManager.likeBusiness(businessId)
                                          .subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe({ likeResponse -> sdBusinessDetailInteractorListener.onLikeBusiness(likeResponse) },
                                                     { error ->
                                                         Timber.tag(TAG).e("likeBusiness Error: %s", error.message)
                                                         error.printStackTrace()
                                                         // A Throwable with a null message falls back to its
                                                         // toString(), so the listener always gets a non-null
                                                         // string.
                                                         sdBusinessDetailInteractorListener.onError(error.message ?: error.toString())
                                                     }
                                                    ))
    }


    override fun unlikeBusiness(businessId: String) {
        // Unlike likeBusiness, unsubscribing from this request also runs on the IO scheduler.
        compositeSubscription!!.add(networkManager.unlikeBusiness(businessId)
                                          .subscribeOn(Schedulers.io())
                                          .unsubscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe({ likeResponse -> sdBusinessDetailInteractorListener.onUnlikeBusiness(likeResponse) },
                                                     { error ->
                                                         Timber.tag(TAG).e("unlikeBusiness Error: %s", error.message)
                                                         error.printStackTrace()
                                                         sdBusinessDetailInteractorListener.onError(error.message ?: error.toString())
                                                     }
                                                    ))
    }

    companion object {
        const val TAG = "SDBusiness"
    }
}
