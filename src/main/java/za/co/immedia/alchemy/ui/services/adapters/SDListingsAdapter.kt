/*
 * Lists service directory businesses in a RecyclerView, with a name filter and per-row actions for
 * email, call, share, website, location, opening the business and liking.
 * setServiceDirectoryBusinesses stores one list as both the full and the shown list. The filter
 * replaces only the shown list, and every bind and click looks up the shown list by the position
 * the holder was bound with. Click handlers turn null text fields into empty strings before
 * passing them to the listener. Liking needs a signed-in user from settingsHelper. updateLikeCount
 * writes a new count and like state into a shown row.
 */
package za.co.immedia.alchemy.ui.services.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Locale
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ItemServiceDirBusinessBinding
import za.co.immedia.alchemy.ui.services.listeners.SDListingsAdapterListener
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness
import za.co.immedia.alchemy.ui.services.viewholders.BusinessListingViewHolder
import za.co.immedia.alchemy.utils.ResourceHelper
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class SDListingsAdapter(
    private val sdListingsAdapterListener: SDListingsAdapterListener,
    private val resourceHelper: ResourceHelper,
    private val settingsHelper: SettingsHelper
) :
    RecyclerView.Adapter<BusinessListingViewHolder>(), BusinessListingViewHolder.ButtonClickListener,
    Filterable {
    /**
     * Rows currently shown; null until the first list is set, and getItemCount reports 0 while it
     * is null.
     */
    private var filteredServiceDirectoryBusinesses: List<ServiceDirectoryBusiness>? = null
    /**
     * Full list that the filter searches; the filter never changes it.
     */
    private var serviceDirectoryBusinesses: List<ServiceDirectoryBusiness>? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BusinessListingViewHolder {
        val binding =
            ItemServiceDirBusinessBinding.inflate(LayoutInflater.from(parent.context))
        return BusinessListingViewHolder(binding, this, resourceHelper)
    }

    override fun onBindViewHolder(
        businessListingViewHolder: BusinessListingViewHolder,
        position: Int
    ) {
        // With no list set the count is 0, so no row is bound and this lookup is not reached.
        val business = filteredServiceDirectoryBusinesses!![position]
        businessListingViewHolder.setPosition(position)
        businessListingViewHolder.setTitle(business.name)
        businessListingViewHolder.setStreetAddress(business.address)
        businessListingViewHolder.setLikes(business.likeCount, business.isLiked)
        // Red heart for a business the user has liked, gray otherwise.
        businessListingViewHolder.setLikesIcon(
            if (business.isLiked) R.drawable.ic_like_red else R.drawable.ic_like_gray
        )
        // An empty or null URL dims the website icon to half opacity. A click still goes through,
        // and onClickWebsite then passes an empty string.
        businessListingViewHolder.binding.ivServiceDirBusinessActionWebsite.alpha =
            if (TextUtils.isEmpty(business.businessUrl)) 0.5f else 1f
        // The location action is offered only when both coordinates are present and non-blank. A
        // latitude of "" or "  " disables it just like a missing location.
        if (business.businessLocation == null ||
            business.businessLocation!!.latitude == null || business.businessLocation!!.latitude!!.isBlank() ||
            business.businessLocation!!.longitude == null || business.businessLocation!!.longitude!!.isBlank()
        ) {
            businessListingViewHolder.disableLocationButton()
        } else {
            businessListingViewHolder.binding.ivServiceDirBusinessActionLocation.visibility = View.VISIBLE
        }
    }

    fun setServiceDirectoryBusinesses(serviceDirectoryBusinesses: ArrayList<ServiceDirectoryBusiness>) {
        // Shown and full lists start as the same instance, so the rows are the caller's list until
        // a filter runs.
        this.filteredServiceDirectoryBusinesses = serviceDirectoryBusinesses
        this.serviceDirectoryBusinesses = serviceDirectoryBusinesses
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Gives 0 for a null or empty list and the size otherwise.
        return if (filteredServiceDirectoryBusinesses != null && filteredServiceDirectoryBusinesses!!.isNotEmpty()) filteredServiceDirectoryBusinesses!!.size else 0
    }

    override fun onClickEmail(position: Int) {
        val email = filteredServiceDirectoryBusinesses!![position].email
        // A missing email reaches the listener as an empty string.
        sdListingsAdapterListener.onClickEmail(email ?: "")
    }

    override fun onClickCall(position: Int) {
        val phoneNumber = filteredServiceDirectoryBusinesses!![position].phoneNumber
        // Like the other fields, a missing business name is passed as an empty string.
        val businessName: String = filteredServiceDirectoryBusinesses!![position].name ?: ""
        sdListingsAdapterListener.onClickCall(phoneNumber ?: "", businessName)
    }

    override fun onClickShare(position: Int) {
        // All five share fields come from the same shown row, and each null one becomes "".
        val businessUrl = filteredServiceDirectoryBusinesses!![position].businessUrl
        val businessName = filteredServiceDirectoryBusinesses!![position].name
        val businessPhoneNumber = filteredServiceDirectoryBusinesses!![position].phoneNumber
        val businessPhysicalAddress = filteredServiceDirectoryBusinesses!![position].address
        val businessEmailAddress = filteredServiceDirectoryBusinesses!![position].email
        sdListingsAdapterListener.onClickShare(
            businessUrl ?: "",
            businessName ?: "",
            businessPhoneNumber ?: "",
            businessPhysicalAddress ?: "",
            businessEmailAddress ?: ""
        )
    }

    override fun onClickWebsite(position: Int) {
        val websiteUrl = filteredServiceDirectoryBusinesses!![position].businessUrl
        sdListingsAdapterListener.onClickWebsite(websiteUrl ?: "")
    }

    override fun onClickLocation(position: Int) {
        // The whole business is passed, so the listener gets its location object rather than
        // separate strings.
        val business: ServiceDirectoryBusiness =
            filteredServiceDirectoryBusinesses!![position]
        sdListingsAdapterListener.onClickLocation(business)
    }

    override fun onClickBusiness(position: Int) {
        val business: ServiceDirectoryBusiness =
            filteredServiceDirectoryBusinesses!![position]
        sdListingsAdapterListener.onClickBusiness(business)
    }

    override fun onClickLike(position: Int) {
        // A like needs a signed-in user; without one, a warning dialog is shown and nothing else
        // changes.
        if (settingsHelper.applicationUser != null) {
            // The current isLiked flag decides between unlike and like. The id must be non-null,
            // and the row position goes with it, matching the index that updateLikeCount takes.
            if (filteredServiceDirectoryBusinesses!![position].isLiked) {
                val id = filteredServiceDirectoryBusinesses!![position].id
                sdListingsAdapterListener.onClickUnlike(id!!, position)
            } else {
                val id = filteredServiceDirectoryBusinesses!![position].id
                sdListingsAdapterListener.onClickLike(id!!, position)
            }
        } else {
            sdListingsAdapterListener.showAlertDialog(
                resourceHelper.getString(R.string.text_warning),
                resourceHelper.getString(R.string.sentence_business_like_login_error)

                )
        }
    }

    override fun getFilter(): Filter? {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults? {
                val charString = charSequence.toString()
                // An empty query restores the full list itself rather than a copy.
                val filteredList = if (charString.isEmpty()) {
                    serviceDirectoryBusinesses
                } else {
                    val list: MutableList<ServiceDirectoryBusiness> =
                        java.util.ArrayList<ServiceDirectoryBusiness>()
                    // A non-empty query needs the full list to be set; the !! throws otherwise.
                    for (serviceDirectoryBusiness in serviceDirectoryBusinesses!!) {
                        // Businesses without a name never match. Otherwise matching ignores case
                        // and finds the query anywhere: "gar" matches "Bob's Garage".
                        if (serviceDirectoryBusiness.name != null && serviceDirectoryBusiness.name!!
                                .lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {
                            list.add(serviceDirectoryBusiness)
                        }
                    }
                    list
                }
                val filterResults = FilterResults()
                // The count and values describe the same list, which publishResults reads back.
                filterResults.count = filteredList!!.size
                filterResults.values = filteredList
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // This runs on the UI thread, so the list is swapped before the rows are redrawn. A
                // page rebuilt before any listing has none, and keeps its empty list.
                filteredServiceDirectoryBusinesses = filterResults.values as?
                        ArrayList<ServiceDirectoryBusiness> ?: return
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The filter copies references, not objects, so this edit also shows in the full list after
     * the query is cleared. Every row is redrawn, not just this one.
     */
    fun updateLikeCount(currentPosition: Int, count: Int, isLiked: Boolean) {
        filteredServiceDirectoryBusinesses!![currentPosition].likeCount=count
        filteredServiceDirectoryBusinesses!![currentPosition].isLiked=isLiked
        notifyDataSetChanged()
    }
}
