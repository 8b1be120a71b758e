/*
 * Operations a business detail presenter can call on its page: set the shown fields, the like icon
 * and the like text, disable the website or location buttons, show an alert or a map, and pass an
 * action request code with a Bundle through transitionTo.
 */
package za.co.immedia.alchemy.ui.services.interfaces

import android.os.Bundle
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness

interface SDBusinessDetailView {
    fun setTitle(title: String)
    fun setLikesIcon(resourceId: Int)
    fun setLikeText(isLiked: Boolean, count: Int)
    fun setStreetAddress(streetAddress: String)
    fun setDescription(description: String)
    fun setDisplayImage(url: String)
    fun showAlertDialog(title: String, message: String)
    fun transitionTo(requestCode: Int, bundle: Bundle)
    fun disableWebsiteButton()
    fun disableLocationButton()
    fun openMapDialog(business: ServiceDirectoryBusiness)
}
