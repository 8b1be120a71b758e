/*
 * Operations the business detail page asks of its presenter. populateUI fills the view from one
 * ServiceDirectoryBusiness, and the click methods handle that page's contact, share, like, website
 * and location buttons.
 */
package za.co.immedia.alchemy.ui.services.interfaces

import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness

interface SDBusinessDetailPresenter {
    fun populateUI(businessDetail: ServiceDirectoryBusiness)
    fun onClickEmail(email: String, name: String)
    fun onClickCall(phoneNumber: String, name: String)
    fun onClickShare(business: ServiceDirectoryBusiness)
    fun onClickLike(business: ServiceDirectoryBusiness)
    fun onClickWebsite(businessUrl: String)
    fun onClickLocation(business: ServiceDirectoryBusiness)
    fun onDetach()
}
