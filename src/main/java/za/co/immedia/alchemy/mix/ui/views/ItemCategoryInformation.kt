/*
 * Shows a description in a fragment: first the text of the segment handed to getInstance, then any
 * description published by the activity-wide PlayingItemDescriptionViewModel. onCreateView stores
 * the binding, and onViewCreated uses it to set the initial text before subscribing. Each later
 * value replaces the text and decides which views stay visible.
 */
package za.co.immedia.alchemy.mix.ui.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import za.co.immedia.alchemy.databinding.OndemandCategoryDescriptionBinding
import za.co.immedia.alchemy.mix.viewmodels.PlayingItemDescriptionViewModel
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class ItemCategoryInformation : BaseFragment() {
    /**
     * Set only by getInstance, not through fragment arguments, so an instance rebuilt with the
     * no-argument constructor leaves it unset and onViewCreated shows an empty string instead.
     */
    private lateinit var parent: Segment
    private lateinit var playingItemDescriptionViewModel: PlayingItemDescriptionViewModel
    private var mixItem: MixContentModel? = null
    private lateinit var binding: OndemandCategoryDescriptionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            OndemandCategoryDescriptionBinding.inflate(inflater, container, false).also {
                binding = it
            }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mixItem?.contentType == "Audio") {
            binding.tvDescription.text = mixItem?.meta?.description
            binding.descriptionHeading.visible()
        } else {
            binding.tvDescription.text = if (::parent.isInitialized) parent.description else ""
            binding.descriptionHeading.gone()
        }
        // Because the view model is scoped to the activity, every fragment of that activity shares
        // it and sees the same description.
        playingItemDescriptionViewModel = ViewModelProvider(requireActivity()).get(PlayingItemDescriptionViewModel::class.java)
        // The callback is tied to the view lifecycle, so it stops when the view is destroyed. A
        // null or empty value hides the text, and any other value shows it and hides the heading.
        playingItemDescriptionViewModel.getDescription().observe(viewLifecycleOwner, { it ->
            if (it.isNullOrEmpty()) {
                binding.tvDescription.text = ""
                binding.tvDescription.gone()
            } else {
                binding.tvDescription.text = it
                binding.descriptionHeading.gone()
                binding.tvDescription.visible()
            }
        })
    }

    companion object {
        fun getInstance(parent: Segment): ItemCategoryInformation {
            val fragment = ItemCategoryInformation()
            fragment.parent = parent
            return fragment
        }
    }
}
