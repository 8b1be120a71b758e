package za.co.immedia.alchemy.mix.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The description of the programme item now playing, shared between a segment's screens.
 */
class PlayingItemDescriptionViewModel : ViewModel() {
    private val description = MutableLiveData<String?>()

    fun getDescription(): LiveData<String?> = description

    fun setDescription(text: String) {
        description.value = text
    }
}
