/*
 * Shares search text and a filter-click flag as LiveData. shouldFetch forwards a non-blank query
 * to HomeActivity, turning "_CLEAR_" into an empty query.
 */
package za.co.immedia.alchemy.mix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import za.co.immedia.alchemy.ui.home.HomeActivity

class SharedViewModel : ViewModel() {
    val searchText = MutableLiveData<String>()
    val onClickFilter = MutableLiveData<Boolean>(false)

    fun searchedText(item: String) {
        // Uses setValue, so this must run on the main thread, unlike the postValue in
        // onClickFilterCategory.
        searchText.value = item
    }

    fun shouldFetch(activity: HomeActivity, search: String)
        : Boolean {
        if (search.isBlank()) {
            return false
        }

        if (search == "_CLEAR_") {
            activity.setSearchQuery("")
        } else {
            activity.setSearchQuery(search)
        }

        return true
    }

    fun onClickFilterCategory() {
        onClickFilter.postValue(true)
    }

}
