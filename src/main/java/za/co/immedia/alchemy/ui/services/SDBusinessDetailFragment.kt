/*
 * Displays one business's details and sends taps on its action icons to an injected presenter,
 * which fills the screen back through the view setters below. The presenter and a provider of
 * subscription containers are injected in onCreate, and the binding is created in onCreateView.
 * refreshView reads both, so it can only run after those two steps. It takes the business from the
 * interaction listener and does nothing when there is none. Navigation leaves through the listener
 * for intents, and through the parent fragment manager for the map.
 */
package za.co.immedia.alchemy.ui.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import javax.inject.Inject
import javax.inject.Provider
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentServiceDirBusinessDetailBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.SDBusinessDetailModule
import za.co.immedia.alchemy.di.interfaces.DaggerSDBusinessDetailComponent
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.services.interfaces.SDBusinessDetailPresenter
import za.co.immedia.alchemy.ui.services.interfaces.SDBusinessDetailView
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness

/**
 * Shows the details of a service directory business
 */
class SDBusinessDetailFragment : BaseFragment(), SDBusinessDetailView {

    /**
     * Build only through newInstance; the listener is set on the instance rather than in
     * arguments, and is taken from the host on attach when unset. Any use before it is set throws.
     */
    companion object {
        const val TAG = "SDBusinessDetailFragment"
        fun newInstance(sdFragmentInteractionListener: SDFragmentInteractionListener): SDBusinessDetailFragment {
            val sdFragment = SDBusinessDetailFragment()
            sdFragment.sdFragmentInteractionListener = sdFragmentInteractionListener
            return sdFragment
        }
    }

    /**
     * Assigned in onCreateView, so any setter or refreshView call before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentServiceDirBusinessDetailBinding

    @JvmField
    @Inject
    var sdBusinessDetailPresenter: SDBusinessDetailPresenter? = null

    @JvmField
    @Inject
    var compositeSubscriptionProvider: Provider<CompositeSubscription>? = null

    /**
     * Cached container that getCompositeSubscription creates lazily and onDetach clears.
     */
    private var compositeSubscription: CompositeSubscription? = null

    private lateinit var sdFragmentInteractionListener: SDFragmentInteractionListener

    /**
     * Click handlers read this field at tap time, so they act on the business captured by the
     * latest refreshView.
     */
    private lateinit var businessDetail: ServiceDirectoryBusiness

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Falls back to the host only when newInstance set no listener; if the host does not
        // implement the interface either, the field stays unset.
        if (!::sdFragmentInteractionListener.isInitialized && context is SDFragmentInteractionListener) {
            sdFragmentInteractionListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view module receives this fragment so the presenter can call back into it; activity
        // is already attached at this point, which the cast to Context needs.
        DaggerSDBusinessDetailComponent.builder()
            .alchemyComponent(App.getInstance().component)
            .alchemyModule(AlchemyModule(activity as Context))
            .sDBusinessDetailModule(SDBusinessDetailModule(this))
            .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentServiceDirBusinessDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun refreshView() {

        // When the listener holds no business, no click handlers are set and the screen is not
        // populated.
        sdFragmentInteractionListener.businessDetail?.let {

            businessDetail = sdFragmentInteractionListener.businessDetail!!

            binding.ivServiceDirBusinessActionEmail.setOnClickListener {
                // A missing email or name is passed on as an empty string, not null.
                sdBusinessDetailPresenter!!.onClickEmail(businessDetail.email ?: "", businessDetail.name ?: "")
            }

            binding.ivServiceDirBusinessActionCall.setOnClickListener {
                sdBusinessDetailPresenter!!.onClickCall(businessDetail.phoneNumber ?: "", businessDetail.name ?: "")
            }

            binding.ivServiceDirBusinessActionShare.setOnClickListener {
                sdBusinessDetailPresenter!!.onClickShare(businessDetail)
            }

            binding.ivServiceDirBusinessLikes.setOnClickListener {
                sdBusinessDetailPresenter!!.onClickLike(businessDetail)
            }

            binding.ivServiceDirBusinessActionWebsite.setOnClickListener {
                sdBusinessDetailPresenter!!.onClickWebsite(businessDetail.businessUrl ?: "")
            }
            binding.ivServiceDirBusinessActionLocation.setOnClickListener {
                sdBusinessDetailPresenter!!.onClickLocation(businessDetail)
            }

            // The presenter answers through setTitle, setLikeText, setDisplayImage and the other
            // view methods.
            sdBusinessDetailPresenter!!.populateUI(businessDetail)
        }
    }

    override fun onDetach() {
        // In RxJava 1, clear unsubscribes the held subscriptions but leaves the container usable,
        // so getCompositeSubscription keeps returning it afterwards.
        compositeSubscription?.clear()
        sdBusinessDetailPresenter!!.onDetach()
        super.onDetach()
    }

    /**
     * Returns the cached container unless it is null or already unsubscribed; in either of those
     * cases it takes a new one from the provider. For example, after unsubscribe() was called on
     * the old container, the next call swaps in a fresh one.
     */
    fun getCompositeSubscription(): CompositeSubscription? {
        if (compositeSubscription != null) {
            if (compositeSubscription!!.isUnsubscribed) {
                compositeSubscription = compositeSubscriptionProvider!!.get()
            }
        } else {
            compositeSubscription = compositeSubscriptionProvider!!.get()
        }

        return compositeSubscription
    }

    override fun setTitle(title: String) {
        binding.tvServiceDirBusinessTitle.text = title
    }

    override fun setLikesIcon(resourceId: Int) {
        binding.ivServiceDirBusinessLikes.setImageResource(resourceId)
    }

    /**
     * The count is shown as plain digits, so 12 becomes "12", in red when liked and gray
     * otherwise.
     */
    override fun setLikeText(isLiked: Boolean, count: Int) {
        binding.tvServiceDirBusinessLikes.text = count.toString()
        binding.tvServiceDirBusinessLikes.setTextColor(
            if (isLiked) {
                ContextCompat.getColor(requireContext(), R.color.like_red)
            } else {
                ContextCompat.getColor(requireContext(), R.color.like_gray)
            }
        )
    }

    override fun setStreetAddress(streetAddress: String) {
        binding.tvServiceDirBusinessStreetAddress.text = streetAddress
    }

    override fun setDescription(description: String) {
        binding.tvServiceDirBusinessDescription.text = description
    }

    override fun setDisplayImage(url: String) {
        imageLoader.loadImageCenterFit(context, url, binding.ivBusinessImage)
    }

    override fun showAlertDialog(title: String, message: String) {
        showDialog(title, message)
    }

    override fun transitionTo(requestCode: Int, bundle: Bundle) {
        sdFragmentInteractionListener.goToActionIntent(requestCode, bundle)
    }

    override fun disableWebsiteButton() {
        // Only dims the website button to half opacity; its click handler still fires. The
        // location button, in contrast, is removed from the layout.
        binding.ivServiceDirBusinessActionWebsite.alpha = 0.5f
    }

    override fun disableLocationButton() {
        binding.ivServiceDirBusinessActionLocation.visibility = View.GONE
    }

    override fun openMapDialog(business: ServiceDirectoryBusiness) {
        binding.detailMapFrame.visibility = View.VISIBLE

        // The map fragment is added into detailMapFrame on the back stack, so Back removes it; the
        // frame is made visible first so the map can be seen.
        parentFragmentManager.beginTransaction()
            .add(binding.detailMapFrame.id, BusinessMap.newInstance(business))
            .addToBackStack("BusinessMap")
            .commit()
    }
}
