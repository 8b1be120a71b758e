/*
 * Fetches service-directory categories through NetworkManager on a background thread and hands the
 * result or an error message to the listener on the Android main thread. Each request's
 * subscription goes into a lazily created CompositeSubscription so that onDetach can cancel
 * pending work. Later fetches after detaching reuse that same container.
 */
package za.co.immedia.alchemy.interactors

import javax.inject.Provider

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

import za.co.immedia.alchemy.interactors.interfaces.SDCategoriesInteractor
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesInteractorListener

class SDCategoriesInteractorImpl(private val sdCategoriesInteractorListener: SDCategoriesInteractorListener, private val compositeSubscriptionProvider: Provider<CompositeSubscription>, private val networkManager: NetworkManager) : SDCategoriesInteractor {
  companion object {
    const val TAG = "SDCategories"
  }

  // Hands out a fresh subscription container when none exists or the old one was unsubscribed
  var compositeSubscription: CompositeSubscription? = null
    get() {
      // The let block ends in an if statement, so it evaluates to Unit and never to null; the
      // elvis branch therefore runs only when the field itself is null.
      field ?.let {
        if(it.isUnsubscribed) field = compositeSubscriptionProvider.get()
      } ?: run { field = compositeSubscriptionProvider.get() }

      return field
    }
    private set

  override fun onDetach() {
    // clear cancels pending requests but leaves the container open, so isUnsubscribed stays false
    // and the getter keeps returning this same instance.
    compositeSubscription?.clear()
  }

  override fun fetchServiceDirectoryCategories() {
    compositeSubscription!!.add(
            networkManager.getBusinessDirCategories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                      sdCategoriesInteractorListener.onFetchServiceDirectoryCategories(response)
                    }) { error ->
                      Timber.tag(TAG).e("fetchServiceDirectoryCategories error: %s", error.message)
                      error.printStackTrace()
                      // A throwable without a message falls back to its toString, so the listener
                      // always receives non-null text.
                      this.sdCategoriesInteractorListener.onError(error.message ?: error.toString())
                    })
  }

}
