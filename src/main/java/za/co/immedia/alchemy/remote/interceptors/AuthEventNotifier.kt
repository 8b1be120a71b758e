/*
 * Holds one process-wide SingleLiveEvent that any thread can post AuthEvents to, exposed to
 * observers only as read-only LiveData.
 */
package za.co.immedia.alchemy.remote.interceptors

import androidx.lifecycle.LiveData
import za.co.immedia.alchemy.utils.SingleLiveEvent

object AuthEventNotifier {
    private val _authEvent = SingleLiveEvent<AuthEvent>()
    val authEvent: LiveData<AuthEvent>
        get() = _authEvent

    fun postEvent(event: AuthEvent) {
        _authEvent.postValue(event)
    }
}
