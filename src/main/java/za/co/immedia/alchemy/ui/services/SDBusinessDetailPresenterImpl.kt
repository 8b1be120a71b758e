/*
 * Presenter for a business detail screen. It turns view clicks into view transitions that carry
 * string bundles, warning dialogs, or like and unlike requests to an interactor, and it receives
 * the interactor's results through listener callbacks. The interactor comes from a Provider on
 * first use and is then reused. The like state the interactor returns is remembered per business
 * id, so later taps toggle against the latest answer rather than the isLiked flag of the object
 * passed in.
 */
package za.co.immedia.alchemy.ui.services

import android.os.Bundle
import android.text.TextUtils
import javax.inject.Provider
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.interactors.interfaces.SDBusinessDetailInteractor
import za.co.immedia.alchemy.ui.services.interfaces.SDBusinessDetailPresenter
import za.co.immedia.alchemy.ui.services.interfaces.SDBusinessDetailView
import za.co.immedia.alchemy.ui.services.listeners.SDBusinessDetailInteractorListener
import za.co.immedia.alchemy.ui.services.models.LikeResponse
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness
import za.co.immedia.alchemy.utils.ResourceHelper
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class SDBusinessDetailPresenterImpl(
    private val sdBusinessDetailView: SDBusinessDetailView,
    private val sdBusinessDetailInteractorProvider: Provider<SDBusinessDetailInteractor>,
    private val settingsHelper: SettingsHelper,
    private val resourceHelper: ResourceHelper
) : SDBusinessDetailPresenter, SDBusinessDetailInteractorListener {

    /**
     * Null until sdBusinessDetailInteractor is first read.
     */
    private var cachedInteractor: SDBusinessDetailInteractor? = null

    // Liked state last returned by the interactor for the business with likeStateBusinessId.
    private var likeStateBusinessId: Any? = null
    /**
     * Null means no answer has arrived yet for the business in likeStateBusinessId, so the
     * business's own isLiked flag is used instead.
     */
    private var likeState: Boolean? = null

    /**
     * Calls provider.get() only while nothing is cached, so every caller shares one interactor. If
     * nothing had used it before, onDetach obtains one just to detach it.
     */
    private val sdBusinessDetailInteractor: SDBusinessDetailInteractor
        get() {
            if (cachedInteractor == null) {
                cachedInteractor = sdBusinessDetailInteractorProvider.get()
            }
            // Cannot be null here, because the branch above assigns it whenever it was null.
            return cachedInteractor!!
        }

    override fun onDetach() {
        sdBusinessDetailInteractor.onDetach()
    }

    override fun onClickEmail(email: String, name: String) {
        // An empty or whitespace-only address shows a warning instead of transitioning.
        if (email.isNotBlank()) {
            val parameters = Bundle()
            parameters.putString("INTENT_CODE_BUSINESS_EMAIL", email)
            // 1: send an e-mail to the business
            sdBusinessDetailView.transitionTo(
                1,
                parameters)
        } else {
            sdBusinessDetailView.showAlertDialog(
                resourceHelper.getString(R.string.text_warning),
                resourceHelper.getString(R.string.sentence_business_email_empty)
            )
        }
    }

    override fun onClickCall(phoneNumber: String, name: String) {
        // The same blank check as for email applies to the phone number.
        if (phoneNumber.isNotBlank()) {
            val parameters = Bundle()
            parameters.putString("INTENT_CODE_BUSINESS_PHONE_NUMBER", phoneNumber)
            parameters.putString("name", name)
            // 2: call the business
            sdBusinessDetailView.transitionTo(
                2,
                parameters)
        } else {
            sdBusinessDetailView.showAlertDialog(
                resourceHelper.getString(R.string.text_warning),
                resourceHelper.getString(R.string.sentence_business_phone_number_empty)
            )
        }
    }

    override fun onClickShare(business: ServiceDirectoryBusiness) {
        // Each of the five fields falls back to the same unavailable text when it is null or
        // blank, so the bundle always holds all five keys.
        val parameters = Bundle()
        parameters.putString(
            "INTENT_CODE_BUSINESS_URL",
            if (!business.businessUrl.isNullOrBlank()) business.businessUrl else resourceHelper.getString(
                R.string.service_share_unavailable
            )
        )
        parameters.putString(
            "INTENT_CODE_BUSINESS_NAME",
            if (!business.name.isNullOrBlank()) business.name else resourceHelper.getString(
                R.string.service_share_unavailable
            )
        )
        parameters.putString(
            "INTENT_CODE_BUSINESS_PHONE_NUMBER",
            if (!business.phoneNumber.isNullOrBlank()) business.phoneNumber else resourceHelper.getString(
                R.string.service_share_unavailable
            )
        )
        parameters.putString(
            "INTENT_CODE_BUSINESS_EMAIL",
            if (!business.email.isNullOrBlank()) business.email else resourceHelper.getString(
                R.string.service_share_unavailable
            )
        )
        parameters.putString(
            "INTENT_CODE_BUSINESS_ADDRESS",
            if (!business.address.isNullOrBlank()) business.address else resourceHelper.getString(
                R.string.service_share_unavailable
            )
        )
        // 3: share the business details
        sdBusinessDetailView.transitionTo(
            3,
            parameters)
    }

    override fun onClickLike(business: ServiceDirectoryBusiness) {
        // Liking needs a signed-in user. The state last returned for this business, else its
        // isLiked flag, picks like or unlike, and the outcome arrives later through
        // onLikeBusiness or onUnlikeBusiness.
        if (settingsHelper.applicationUser != null) {
            // Clicking a different business clears the remembered answer. For example, tap A with
            // isLiked false: the id is stored, likeState is null, and like is sent. The response
            // sets likeState to true, so the next tap on A sends unlike even though A.isLiked is
            // still false. A tap on B then starts again from B.isLiked.
            if (business.id != likeStateBusinessId) {
                likeStateBusinessId = business.id
                likeState = null
            }
            // The remembered answer wins when present; otherwise the business's isLiked flag
            // decides.
            if (likeState ?: business.isLiked) {
                sdBusinessDetailInteractor.unlikeBusiness(business.id)
            } else {
                sdBusinessDetailInteractor.likeBusiness(business.id)
            }
        } else {
            sdBusinessDetailView.showAlertDialog(
                resourceHelper.getString(R.string.text_warning),
                resourceHelper.getString(R.string.sentence_business_like_login_error)
            )
        }
    }

    override fun populateUI(businessDetail: ServiceDirectoryBusiness) {
        // Only null disables the website button; an empty URL leaves it enabled.
        if (businessDetail.businessUrl == null) {
            sdBusinessDetailView.disableWebsiteButton()
        }

        // The location button is disabled when the location is missing or either coordinate is
        // null or blank.
        if (businessDetail.businessLocation != null) {
            if (businessDetail.businessLocation!!.latitude.isNullOrBlank() || businessDetail.businessLocation!!.longitude.isNullOrBlank()) {
                sdBusinessDetailView.disableLocationButton()
            }
        } else {
            sdBusinessDetailView.disableLocationButton()
        }

        // Null text fields are shown as empty strings.
        sdBusinessDetailView.setTitle(businessDetail.name ?: "")
        sdBusinessDetailView.setStreetAddress(businessDetail.address ?: "")
        sdBusinessDetailView.setDescription(businessDetail.description ?: "")
        sdBusinessDetailView.setDisplayImage(businessDetail.iconUrl ?: "")
        // The initial like display comes from the business object, not from likeState.
        sdBusinessDetailView.setLikeText(businessDetail.isLiked, businessDetail.likeCount)
        sdBusinessDetailView.setLikesIcon(
            if (businessDetail.isLiked) R.drawable.ic_like_red else R.drawable.ic_like_gray
        )
    }

    override fun onClickWebsite(businessUrl: String) {
        // TextUtils.isEmpty rejects only null or empty text, so a whitespace-only URL still
        // transitions. An empty URL does nothing and shows no dialog.
        if (!TextUtils.isEmpty(businessUrl)) {
            val parameters = Bundle()
            parameters.putString("INTENT_CODE_BUSINESS_URL", businessUrl)
            // 4: open the business website
            sdBusinessDetailView.transitionTo(
                4,
                parameters)
        }
    }

    override fun onClickLocation(business: ServiceDirectoryBusiness) {
        sdBusinessDetailView.openMapDialog(business)
    }

    /**
     * Logs the message and also shows it to the user under a literal "Error" title.
     */
    override fun onError(message: String) {
        Timber.tag(TAG).e("Error: %s", message)
        sdBusinessDetailView.showAlertDialog("Error", message)
    }

    override fun onUnlikeBusiness(likeResponse: LikeResponse) {
        // Unlike and like results are handled the same way, since each response carries the
        // resulting state and count.
        updateLikeIconStatus(likeResponse.isLiked, likeResponse.count)
    }

    override fun onLikeBusiness(likeResponse: LikeResponse) {
        updateLikeIconStatus(likeResponse.isLiked, likeResponse.count)
    }

    private fun updateLikeIconStatus(isLiked: Boolean, likeCount: Int) {
        // Stored for the next onClickLike. It belongs to whichever id was in likeStateBusinessId
        // when the request was made.
        likeState = isLiked
        sdBusinessDetailView.setLikesIcon(if (isLiked) R.drawable.ic_like_red else R.drawable.ic_like_gray)
        sdBusinessDetailView.setLikeText(isLiked, likeCount)
    }

    companion object {
        private val TAG = javaClass.simpleName
    }
}
