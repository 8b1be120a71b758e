/*
 * Shows a dialog that lets the user pick playlists for one mix item and create new playlists from
 * inside it. onCreate sets the title from the first content entry. onStart fills the list from
 * PlayListDbCache and wires the buttons. createNewPlaylist opens a nested name prompt that writes
 * to the same cache and then reloads the list. The Done button notifies the optional listener
 * before dismissing.
 */
package za.co.immedia.alchemy.ui.playback

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentAddToPlaylistDialogBinding
import za.co.immedia.alchemy.dlc.database.PlayListDbCache
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings

class AddToPlaylistDialogFragment(
    private val c: Context,
    private val mixTab: MixedTabSettings,
    private val model  : MixContentModel, private val listener: DialogListener? = null
) : Dialog(c) {
    private lateinit var binding: FragmentAddToPlaylistDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentAddToPlaylistDialogBinding.inflate(layoutInflater)
        binding.title.text = Html.fromHtml("Add <font color=${ContextCompat.getColor(c, R.color.colorPrimary)}>${model.meta?.content?.get(0)?.title}</font> to playlist")
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * Runs each time the dialog is shown, so the list is reloaded from the cache and the click
     * listeners are set again every time.
     */
    override fun onStart() {
        super.onStart()
        initView()
        binding.done.setOnClickListener {
            listener?.finish()
            dismiss()
        }

        binding.createNewPlaylist.setOnClickListener {
            createNewPlaylist()
        }
    }


    /**
     * Builds a new PlaylistAdapter over the current cache contents; calling this again is how a
     * newly created playlist appears in the list.
     */
    private fun initView() {
        val list = PlayListDbCache.getInstance().all
        binding.list.layoutManager = LinearLayoutManager(ownerActivity)
        PlaylistAdapter(mixTab,list,model).apply {
            binding.list.adapter = this
            checkIfOnePlaylist(c)
        }
    }

    private fun createNewPlaylist() {
        // One entity is made per prompt, and it is only written to the cache once a non-empty,
        // unused name is confirmed.
        val entity = PlayListEntity()
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle("Create new playlist")

        val li = LayoutInflater.from(context)
        val promptsView = li.inflate(R.layout.dialog_text_input, binding.root, false)
        val name = promptsView.findViewById<TextInputEditText>(R.id.playlist_edit_name)
        promptsView.findViewById<TextInputLayout>(R.id.outlinedTextField).hint="Enter Playlist Name"


        dialog.setView(promptsView)

        dialog.setPositiveButton(R.string.ok, null) // click handled in the show listener so invalid input keeps the dialog open
        dialog.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.cancel()
        }
        val alertDialog = dialog.create()
        alertDialog.setOnShowListener { dialogInterface ->
            val button = (dialogInterface as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener {
                // Rejects null or empty text, but a name made only of spaces passes this check.
                if (name.text != null && name.text.toString() != "") {

                    // The comparison is exact and case-sensitive, so "Rock" and "rock" count as
                    // different names. A match sets an error and leaves the prompt open.
                    for (item in PlayListDbCache.getInstance().all) {
                        if (name.text.toString() == item.title) {
                            name.error = "Playlist already exists with entered name"
                            return@setOnClickListener
                        }
                    }
                    entity.title = name.text.toString()
                    PlayListDbCache.getInstance().add(entity)
                    // Closes only the name prompt; this dialog stays open and rebuilds its list
                    // with the new entry.
                    dialogInterface.dismiss()
                    initView()
                } else {
                    name.error = "Please enter playlist name"
                }
            }

        }
        alertDialog.show()
    }

    interface DialogListener{
        fun finish()
    }

}
