package za.co.immedia.alchemy.cosmos.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Tells the bookmark list that an article was bookmarked or removed. The value is held for the
 * whole process, so a change made on the article screen reaches the list on the home screen.
 */
class UpdateViewModel : ViewModel() {

    val updateBoolean: LiveData<Boolean> = bookmarkChanged

    fun updateBoolean(bookmarked: Boolean) {
        bookmarkChanged.value = bookmarked
    }

    companion object {
        private val bookmarkChanged = MutableLiveData<Boolean>()
    }
}
