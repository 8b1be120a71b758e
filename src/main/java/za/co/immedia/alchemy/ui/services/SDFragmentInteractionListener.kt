package za.co.immedia.alchemy.ui.services

import android.os.Bundle
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness

/**
 * The services directory's host: the pages hand it what the user picked.
 */
interface SDFragmentInteractionListener {
    /** The business the detail page shows, or null before one is picked. */
    val businessDetail: ServiceDirectoryBusiness?
    fun showCategoryListings(categoryId: String, categoryName: String)
    fun showBusinessDetail(business: ServiceDirectoryBusiness)
    /** requestCode 1 email, 2 call, 3 share, 4 website; bundle holds the INTENT_CODE_BUSINESS_* values. */
    fun goToActionIntent(requestCode: Int, bundle: Bundle)
}
