/*
 * The listings page as SDListingsPresenterImpl drives it. It attaches the adapter, toggles
 * loading, and shows alerts, a business's detail or a map. Row actions reach transitionTo as codes
 * 1 email, 2 call, 3 share and 4 website.
 */
package za.co.immedia.alchemy.ui.services.interfaces

import android.os.Bundle
import za.co.immedia.alchemy.ui.services.adapters.SDListingsAdapter
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness

interface SDListingsView {
    fun setListingsAdapter(adapter: SDListingsAdapter)
    fun showLoading(loading: Boolean)
    fun showAlertDialog(title: String, message: String)
    fun transitionTo(requestCode: Int, bundle: Bundle)
    fun showBusinessDetail(business: ServiceDirectoryBusiness)
    fun openMapDialog(business: ServiceDirectoryBusiness)
}
