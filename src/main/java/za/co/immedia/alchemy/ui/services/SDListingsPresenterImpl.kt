/*
 * Sits between the listings page, the listings interactor and the list adapter. It is called by
 * the page through SDListingsPresenter, by the interactor through SDListingsInteractorListener,
 * and by adapter rows through SDListingsAdapterListener. Fetched businesses, search filtering and
 * like results all go into the one adapter given at construction. The only state it keeps is
 * likePosition, which a like or unlike tap sets and the matching interactor callback reads to find
 * the row to update.
 */
package za.co.immedia.alchemy.ui.services

import android.os.Bundle
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.interactors.interfaces.SDListingsInteractor
import za.co.immedia.alchemy.ui.services.adapters.SDListingsAdapter
import za.co.immedia.alchemy.ui.services.interfaces.SDListingsPresenter
import za.co.immedia.alchemy.ui.services.interfaces.SDListingsView
import za.co.immedia.alchemy.ui.services.listeners.SDListingsAdapterListener
import za.co.immedia.alchemy.ui.services.listeners.SDListingsInteractorListener
import za.co.immedia.alchemy.ui.services.models.LikeResponse
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness
import za.co.immedia.alchemy.utils.ResourceHelper
import za.co.immedia.helperkit.constant.Constants

/**
 * Loads a category's businesses into the list, filters them by the search text and hands a row's
 * actions (1 email, 2 call, 3 share, 4 website) to the host, as the business detail does.
 */
class SDListingsPresenterImpl(
    private val sdListingsView: SDListingsView,
    private val sdListingsInteractor: SDListingsInteractor,
    private val sdListingsAdapter: SDListingsAdapter,
    private val resourceHelper: ResourceHelper
) : SDListingsPresenter, SDListingsInteractorListener, SDListingsAdapterListener {

    /** The row whose like or unlike is under way. */
    private var likePosition = 0

    /**
     * Attaches the adapter passed in at construction, so rows set later by onFetchBusinesses or
     * onLikeBusiness show up in the page's list.
     */
    override fun onViewCreated() {
        sdListingsView.setListingsAdapter(sdListingsAdapter)
    }

    /**
     * The spinner is turned on here and turned off only by onFetchBusinesses or onError, so one of
     * those callbacks must follow for it to disappear.
     */
    override fun fetchBusinesses(categoryId: String) {
        sdListingsView.showLoading(true)
        sdListingsInteractor.fetchBusinesses(categoryId)
    }

    override fun onSearch(query: String) {
        // If the adapter returns no filter, the search text is ignored.
        sdListingsAdapter.filter?.filter(query)
    }

    override fun onDetach() {
        sdListingsInteractor.onDetach()
    }

    /**
     * Replaces the adapter's rows with the fetched list and hides the spinner that fetchBusinesses
     * showed.
     */
    override fun onFetchBusinesses(businesses: ArrayList<ServiceDirectoryBusiness>) {
        sdListingsView.showLoading(false)
        sdListingsAdapter.setServiceDirectoryBusinesses(businesses)
    }

    /**
     * The row is found by likePosition, the position of the last like or unlike tap, not by
     * business id. The count and liked flag are copied from the response as they are.
     */
    override fun onLikeBusiness(likeResponse: LikeResponse) {
        sdListingsAdapter.updateLikeCount(likePosition, likeResponse.count, likeResponse.isLiked)
    }

    override fun onUnlikeBusiness(likeResponse: LikeResponse) {
        sdListingsAdapter.updateLikeCount(likePosition, likeResponse.count, likeResponse.isLiked)
    }

    /**
     * Hides the spinner so a failed fetch does not leave it spinning. The title is the fixed text
     * "Error" and the message comes from the interactor.
     */
    override fun onError(message: String) {
        sdListingsView.showLoading(false)
        sdListingsView.showAlertDialog("Error", message)
    }

    /**
     * A blank address such as "  " shows a warning instead of going to code 1. Code 1 makes the
     * host build a mailto: intent.
     */
    override fun onClickEmail(email: String) {
        if (email.isNotBlank()) {
            sdListingsView.transitionTo(1, Bundle().apply { putString(Constants.INTENT_CODE_BUSINESS_EMAIL, email) })
        } else {
            showAlertDialog(resourceHelper.getString(R.string.text_warning), resourceHelper.getString(R.string.sentence_business_email_empty))
        }
    }

    /**
     * Code 2 carries the number and the business name. The name is stored under the literal key
     * "name", not a Constants key.
     */
    override fun onClickCall(phoneNumber: String, name: String) {
        if (phoneNumber.isNotBlank()) {
            sdListingsView.transitionTo(2, Bundle().apply {
                putString(Constants.INTENT_CODE_BUSINESS_PHONE_NUMBER, phoneNumber)
                putString("name", name)
            })
        } else {
            showAlertDialog(resourceHelper.getString(R.string.text_warning), resourceHelper.getString(R.string.sentence_business_phone_number_empty))
        }
    }

    /**
     * Every blank field is swapped for the "unavailable" text, so code 3 always carries five
     * values. For example, an empty url and email arrive as the unavailable text, while the name,
     * phone number and address pass unchanged.
     */
    override fun onClickShare(url: String, name: String, phoneNumber: String, address: String, email: String) {
        val unavailable = resourceHelper.getString(R.string.service_share_unavailable)
        sdListingsView.transitionTo(3, Bundle().apply {
            putString(Constants.INTENT_CODE_BUSINESS_URL, url.ifBlank { unavailable })
            putString(Constants.INTENT_CODE_BUSINESS_NAME, name.ifBlank { unavailable })
            putString(Constants.INTENT_CODE_BUSINESS_PHONE_NUMBER, phoneNumber.ifBlank { unavailable })
            putString(Constants.INTENT_CODE_BUSINESS_EMAIL, email.ifBlank { unavailable })
            putString(Constants.INTENT_CODE_BUSINESS_ADDRESS, address.ifBlank { unavailable })
        })
    }

    /**
     * Only an empty url is dropped, and it is dropped silently with no warning dialog. A url of
     * spaces passes the check, unlike the isNotBlank checks for email and call.
     */
    override fun onClickWebsite(url: String) {
        if (url.isNotEmpty()) {
            sdListingsView.transitionTo(4, Bundle().apply { putString(Constants.INTENT_CODE_BUSINESS_URL, url) })
        }
    }

    override fun onClickLocation(business: ServiceDirectoryBusiness) {
        sdListingsView.openMapDialog(business)
    }

    override fun onClickBusiness(business: ServiceDirectoryBusiness) {
        sdListingsView.showBusinessDetail(business)
    }

    /**
     * The position is stored before the request starts, so onLikeBusiness knows which row to
     * update when it arrives.
     */
    override fun onClickLike(businessId: String, position: Int) {
        likePosition = position
        sdListingsInteractor.likeBusiness(businessId)
    }

    override fun onClickUnlike(businessId: String, position: Int) {
        likePosition = position
        sdListingsInteractor.unlikeBusiness(businessId)
    }

    /**
     * Used for this class's own blank-email and blank-phone warnings as well as by the adapter
     * through SDListingsAdapterListener.
     */
    override fun showAlertDialog(title: String, message: String) {
        sdListingsView.showAlertDialog(title, message)
    }
}
