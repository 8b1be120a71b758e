/*
 * Shows a celebration screen: onCreateView inflates the layout and has Glide load the bundled
 * confetti raw resource into its image view, tied to this fragment's lifecycle.
 */
package za.co.immedia.smartbillboards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import za.co.immedia.smartbillboards.R
import za.co.immedia.smartbillboards.databinding.FragmentCelebrationBinding

class CelebrationFragment : Fragment() {
    /**
     * This is set in onCreateView, so it is valid only from then on.
     */
    private lateinit var binding: FragmentCelebrationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentCelebrationBinding.inflate(inflater, container, false)
        Glide.with(this)
            .load(R.raw.confetti)
            .into(binding.imgCelebration)
        return binding.root
    }

}
