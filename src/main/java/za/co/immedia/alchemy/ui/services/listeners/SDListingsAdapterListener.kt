/*
 * Row actions the listings adapter reports, each with the business fields it needs.
 * SDListingsPresenterImpl implements them and keeps the position from onClickLike and
 * onClickUnlike so it can update that row once the server answers.
 */
package za.co.immedia.alchemy.ui.services.listeners

import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness

interface SDListingsAdapterListener {
    fun onClickEmail(email: String)
    fun onClickCall(phoneNumber: String, name: String)
    fun onClickShare(url: String, name: String, phoneNumber: String, address: String, email: String)
    fun onClickWebsite(url: String)
    fun onClickLocation(business: ServiceDirectoryBusiness)
    fun onClickBusiness(business: ServiceDirectoryBusiness)
    fun onClickLike(businessId: String, position: Int)
    fun onClickUnlike(businessId: String, position: Int)
    fun showAlertDialog(title: String, message: String)
}
