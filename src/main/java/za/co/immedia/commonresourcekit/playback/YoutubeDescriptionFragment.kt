/*
 * Shows a video's title and description passed in as fragment arguments. newInstance packs both
 * strings into a Bundle under fixed keys, and onViewCreated reads them back. A fragment created
 * without newInstance has no arguments, so requireArguments throws when its view is built.
 */
package za.co.immedia.commonresourcekit.playback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import za.co.immedia.commonresourcekit.R

/**
 * The video's title and description, under the YouTube player.
 */
class YoutubeDescriptionFragment : Fragment() {
    companion object {
        fun newInstance(title: String, description: String) = YoutubeDescriptionFragment().apply {
            arguments = Bundle().apply {
                // These keys must match the ones read in onViewCreated.
                putString("title", title)
                putString("description", description)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_youtube_description, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.video_title).text = requireArguments().getString("title")
        view.findViewById<TextView>(R.id.video_description).text = requireArguments().getString("description")
    }
}
