package za.co.immedia.alchemy.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and showing snackbars.
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending: AtomicBoolean = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Each observer is wrapped. The first wrapper to run clears pending, so only one observer
        // receives each value.
        super.observe(
            owner,
            { t: T ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            })
    }

    @MainThread
    override fun setValue(value: T?) {
        // pending is set before dispatch so the wrapper run inside super.setValue sees it.
        pending.set(true)
        super.setValue(value)
    }


    /**
     * Fires the event with a null value, for events that carry no payload.
     */
    fun call() {
        value = null
    }
}
