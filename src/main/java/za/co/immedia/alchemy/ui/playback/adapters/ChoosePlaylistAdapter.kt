/*
 * Backs a list of playlists with one row per PlayListEntity, showing its title and item count, and
 * gives each row an options sheet to rename, delete or clear that playlist. Each action first
 * changes the entity or the list in memory and in PlayListDbCache, then refreshes the adapter and
 * reports the change through OnPlaylistDeleteListener. The adapter reads and edits the same
 * ArrayList it was given, so any holder of that list sees every change.
 */
package za.co.immedia.alchemy.ui.playback.adapters

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.PlaylistListItemBinding
import za.co.immedia.alchemy.dlc.database.PlayListDbCache
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog

class ChoosePlaylistAdapter(
    private var context: Context,
    private var playlists: ArrayList<PlayListEntity>,
    private val listener: OnPlaylistDeleteListener
) : BaseAdapter() {

    var inflater: LayoutInflater

    /**
     * Callbacks fire only after the action has already updated the list and cache; delete and
     * rename pass the row position, while clear passes the playlist id.
     */
    interface OnPlaylistDeleteListener {
        fun onPlaylistDelete(pos: Int)
        fun onPlaylistCleared(playListId: Int)
        fun onPlaylistRenamed(pos: Int)
    }

    init {
        this.inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return playlists.size
    }

    override fun getItem(i: Int): PlayListEntity {
        return playlists[i]
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        // A new row binding is inflated on every call and the passed view is not reused.
        val binding = PlaylistListItemBinding.inflate(inflater, viewGroup, false)

        binding.playlistName.text = playlists[position].title
        // The count shown is the size of mixContentModelList, so 3 entries give "3 items".
        binding.playlistCount.text = "${playlists[position].mixContentModelList.size.toString()} items"
        binding.optionsButton.setOnClickListener {
            // context must be an AppCompatActivity, or this cast throws when the options button is
            // tapped.
            ActionsBottomSheetDialog.newBuilder(context as AppCompatActivity)
                .add("Rename", R.drawable.ic_edit_24dp) {
                    val customDialog = inflater.inflate(R.layout.dialog_text_input, binding.root, false)
                    val inputEditText = customDialog.findViewById<TextInputEditText>(R.id.playlist_edit_name)
                    inputEditText.setText(playlists[position].title)
                    // item is the entity at this position when Rename runs, and it is edited in
                    // place below.
                    val item = playlists[position]
                    // The positive button gets no listener here. Its real handler is attached in
                    // the show listener, so a bad name leaves the dialog open instead of
                    // dismissing it.
                    val dialog = AlertDialog.Builder(context)
                        .setTitle("Rename playlist")
                        .setView(customDialog)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.cancel) { inDialog, _ -> inDialog.cancel() }
                        .create()
                    dialog.setOnShowListener { dialogInterface ->
                        val button = (dialogInterface as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                        button.setOnClickListener {
                            // Every playlist is checked, including the one being renamed, so
                            // entering its current title also shows the duplicate error.
                            playlists.forEach { playList ->
                                if (inputEditText.text != null && inputEditText.text.toString() == playList.title) {
                                    inputEditText.error = "Playlist with this name already exists"
                                    return@setOnClickListener
                                }
                            }
                            if (inputEditText.text != null && inputEditText.text.toString() != "") {
                                // The title changes on the shared entity, which is then stored in
                                // the cache; updateItem swaps it in by playListId and redraws.
                                item.title = inputEditText.text.toString()
                                PlayListDbCache.instance.add(item)
                                updateItem(item)
                                listener.onPlaylistRenamed(position)
                                dialog.dismiss()
                            } else {
                                // Empty or null input clears the field and shows the error, and
                                // the dialog stays open.
                                inputEditText.setText("")
                                inputEditText.error = "Please enter a valid name"
                            }
                        }
                    }

                    dialog.show()
                }
                .add("Delete", R.drawable.ic_delete_playlist_24dp, playlists[position].playListId != 1) {
                    AlertDialog.Builder(context)
                        .setTitle("Delete Playlist")
                        .setMessage("Are you sure you want to delete this playlist?")
                        .setPositiveButton("Yes") { _, _ ->
                            PlayListDbCache.instance.remove(playlists[position])
                            playlists.removeAt(position)
                            notifyDataSetChanged()
                            listener.onPlaylistDelete(position)
                        }
                        .setNegativeButton("No") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
                .add(
                    "Clear all items", R.drawable.ic_remove_all_files_from_playlist_24dp,
                    activeEnabled = !playlists[position].mixContentModelList.isEmpty()
                ) {
                    val dialog = AlertDialog.Builder(context)
                    dialog.setTitle("Clear Playlist")
                    dialog.setMessage("Are you sure you want to clear all items from ${playlists[position].title}?")
                    dialog.setPositiveButton("Yes") { _, _ ->
                        CoroutineScope(Dispatchers.IO).launch {
                            clearPlaylistItems(this@ChoosePlaylistAdapter, position)
                        }
                        playlists[position].mixContentModelList = emptyList()
                        updateItem(playlists[position])
                        listener.onPlaylistCleared(playlists[position].playListId)
                    }
                    dialog.setNegativeButton("No") { dialog1, _ -> dialog1.dismiss() }
                    dialog.show()
                }
                .show()
        }

        return binding.root
    }

    /**
     * Appends the entry and redraws the whole list.
     */
    fun addItem(item: PlayListEntity) {
        playlists.add(item)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy, so edits made through it do not notify the
     * adapter.
     */
    fun getItems(): ArrayList<PlayListEntity> {
        return playlists
    }

    /**
     * Replaces the first entry with the same playListId and redraws; if nothing matches, nothing
     * changes.
     */
    fun updateItem(item: PlayListEntity) {
        for (i in 0 until playlists.size) {
            if (playlists[i].playListId == item.playListId) {
                kotlin.run {
                    playlists[i] = item
                    notifyDataSetChanged()
                }
                return
            }
        }
    }

    /**
     * Empties the current list and copies the new entries into it, keeping the same ArrayList
     * instance.
     */
    fun updateData(newPlaylists: ArrayList<PlayListEntity>) {
        playlists.clear()
        playlists.addAll(newPlaylists)
        notifyDataSetChanged()
    }

}
