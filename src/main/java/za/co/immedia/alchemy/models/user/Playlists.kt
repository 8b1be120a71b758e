/*
 * A named user playlist with its id, default flag and ordered media items; dates stay as unparsed
 * strings.
 */
package za.co.immedia.alchemy.models.user

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import za.co.immedia.alchemy.remote.model.mix.MixContentModel

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
 * class.
 */
data class Playlists(
    @SerializedName("name") var name: String? = null,
    @SerializedName("creationDate") var creationDate: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("defaultPlaylist") var defaultPlaylist: Boolean? = null,
    @SerializedName("items") var items: List<MixContentModel> = arrayListOf()
) : Serializable
