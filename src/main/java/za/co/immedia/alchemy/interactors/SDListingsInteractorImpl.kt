/*
 * Runs the service-directory listing requests (fetch businesses for a category, like, unlike)
 * through NetworkManager on the io scheduler and reports each outcome to one listener on the
 * Android main thread. Every request adds its subscription to a shared CompositeSubscription that
 * the getter creates on demand or replaces once it has been unsubscribed. onDetach clears that
 * container and cancels in-flight calls without closing it. Requests are independent, so several
 * can run at once and their callbacks may arrive in any order.
 */
package za.co.immedia.alchemy.interactors

import javax.inject.Provider

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

import za.co.immedia.alchemy.interactors.interfaces.SDListingsInteractor
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.services.listeners.SDListingsInteractorListener

class SDListingsInteractorImpl(private val sdListingsInteractorListener: SDListingsInteractorListener, private val compositeSubscriptionProvider: Provider<CompositeSubscription>, private val networkManager: NetworkManager) : SDListingsInteractor {
  companion object {
    const val TAG = "SDListings"
  }

  // Hands out a fresh subscription container when none exists or the old one was unsubscribed
  var compositeSubscription: CompositeSubscription? = null
    get() {
      // The let lambda yields Unit rather than null, so the run branch fires only when no
      // container has been created yet.
      field ?.let {
        if(it.isUnsubscribed) field = compositeSubscriptionProvider.get()
      } ?: run { field = compositeSubscriptionProvider.get() }

      return field
    }
    private set

  override fun onDetach() {
    // clear rather than unsubscribe keeps the container reusable, so requests made after detaching
    // are still tracked here.
    compositeSubscription?.clear()
  }

  override fun fetchBusinesses(categoryId: String) {
    // The !! cannot trip through this getter unless the provider itself returns null.
    compositeSubscription!!.add(
            networkManager.getBusinesses(categoryId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                      sdListingsInteractorListener.onFetchBusinesses(response)
                    }) { error ->
                      Timber.tag(TAG).e("fetchBusinesses Error: %s", error.message)
                      error.printStackTrace()
                      // Errors from all three requests reach the same onError callback, so the
                      // listener cannot tell which call failed from this message alone.
                      sdListingsInteractorListener.onError(error.message ?: error.toString())
                    })
  }

  override fun likeBusiness(businessId: String) {
    compositeSubscription!!.add(
            networkManager.likeBusiness(businessId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                      sdListingsInteractorListener.onLikeBusiness(response)
                    }) { error ->
                      Timber.tag(TAG).e("likeBusiness Error: %s", error.message)
                      error.printStackTrace()
                      sdListingsInteractorListener.onError(error.message ?: error.toString())
                    })
  }

  override fun unlikeBusiness(businessId: String) {
    compositeSubscription!!.add(
            networkManager.unlikeBusiness(businessId)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                      sdListingsInteractorListener.onUnlikeBusiness(response)
                    }) { error ->
                      Timber.tag(TAG).e("unlikeBusiness Error: %s", error.message)
                      error.printStackTrace()
                      sdListingsInteractorListener.onError(error.message ?: error.toString())
                    })
  }

}
