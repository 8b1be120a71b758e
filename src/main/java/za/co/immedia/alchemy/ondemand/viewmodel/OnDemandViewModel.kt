/*
 * Loads on-demand mix content through MixContentApiCallFactory and republishes each asynchronous
 * result as LiveData for the UI to observe. Public methods start a request and return at once. The
 * anonymous ApiCallback for each call posts the result, or null on failure, into a private
 * MutableLiveData that is exposed read-only through a getter. Each fetch method sorts failures the
 * same way: an unapproved-member 401 only raises the approval flag, a 403 also publishes an
 * ErrorModel, and any other failure just clears the data. Feed and category calls use
 * TenantConfig.id, while the reaction calls use the tenant id read from resources at construction.
 */
package za.co.immedia.alchemy.ondemand.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.interactors.ChatsViewModel.ErrorModel
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.pojo.OnDemandVideoDetailResponse
import za.co.immedia.alchemy.remote.api.factory.MixContentApiCallFactory
import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.remote.misc.ApiCallback
import za.co.immedia.alchemy.remote.model.mix.MixContentReaction
import za.co.immedia.alchemy.remote.model.mix.MixReactionResponse
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig

class OnDemandViewModel : ViewModel() {

    /**
     * Backing store for the feed menu. Both getMixFeedMenu paths and getMixFeedCatMenu write here,
     * so observers cannot tell which request produced a value, and the latest posted value wins.
     */
    private val _mixFeedMenuModel: MutableLiveData<MixFeedMenuModel> = MutableLiveData()
    private val _onDemandVideoDetailResponse: MutableLiveData<OnDemandVideoDetailResponse> =
        MutableLiveData()

    val mixFeedMenuModel: LiveData<MixFeedMenuModel>
        get() = _mixFeedMenuModel

    val onDemandVideoDetailResponse: LiveData<OnDemandVideoDetailResponse>
        get() = _onDemandVideoDetailResponse

    /**
     * Posted to by react, with null on any failure.
     */
    private val _reactionResponseData: MutableLiveData<MixReactionResponse> = MutableLiveData()
    private val _reactionData: MutableLiveData<MixContentReaction> = MutableLiveData()
    /**
     * Set to true only when a call fails with 401 and a message containing the unapproved-member
     * text; nothing in this class posts false.
     */
    private val _mShowMemberApprovalError: MutableLiveData<Boolean> = MutableLiveData()

    private val _errorResponse: MutableLiveData<ErrorModel> = MutableLiveData()
    val errorResponse: LiveData<ErrorModel>
        get() = _errorResponse

    /**
     * Filled in init from a string resource before any method can run; only react and
     * deleteReaction send it.
     */
    private var tenantId = ""
    /**
     * Read from a boolean resource and passed on only by getByCategoryId.
     */
    private var allowPremium: Boolean = false

    /**
     * App.getAppContext() must already return a usable context when the ViewModel is created,
     * since both resources are read here.
     */
    init {
        App.getAppContext().apply {
            tenantId = resources.getString(R.string.tenant_id)
            allowPremium = resources.getBoolean(R.bool.has_premium_for_mix_content)
        }
    }

    val mMemberApproval: LiveData<Boolean>
        get() = _mShowMemberApprovalError


    /**
     * Routes by categoryId: null or "" takes the plain feed request below, while any other value,
     * such as "12", goes to getMixFeedMenuByFilterCategory with the same feed, query and page.
     * Either way the result lands in mixFeedMenuModel.
     */
    fun getMixFeedMenu(
        feedId: String? = null,
        query: String,
        page: Int,
        categoryId: String? = null
    ) {
        if (categoryId.isNullOrEmpty()) {
            MixContentApiCallFactory.getMixFeedMenu(TenantConfig.id,
                feedId, query, page,
                object : ApiCallback<MixFeedMenuModel> {
                    override fun onSuccess(result: MixFeedMenuModel?) {
                        _mixFeedMenuModel.postValue(result)
                    }

                    // Worked cases: code 401 with a message containing "User not approved." posts
                    // true to the approval flag and returns, leaving the menu untouched. A 401
                    // with any other message posts null. A 403 posts an ErrorModel carrying the
                    // message and then posts null.
                    override fun onFailure(ex: ApiException) {
                        FileLog.e("Unable to get SBC content by feed id: {}", ex.message, ex)

                        // Unapproved members get a dedicated signal instead of an empty result
                        if (ex.code == 401 && ex.message?.contains("User not approved.") == true) {
                            _mShowMemberApprovalError.postValue(true)
                            return
                        }

                        if (ex.code != 403) {
                            _mixFeedMenuModel.postValue(null)
                        } else {
                            // A null message becomes an empty string, so ErrorModel always
                            // receives text; the 403 code is stored alongside it.
                            val error = ErrorModel(ex.message ?: "", 1, null, 403)
                            _errorResponse.postValue(error)
                            _mixFeedMenuModel.postValue(null)
                        }
                    }
                })
        } else {
            getMixFeedMenuByFilterCategory(feedId, categoryId, query, page)
        }

    }

    /**
     * Reached only from getMixFeedMenu when categoryId is non-empty. Its failure handling matches
     * the plain path, so the same approval, 403 and null signals apply.
     */
    private fun getMixFeedMenuByFilterCategory(
        feedId: String? = null,
        categoryId: String?,
        query: String?,
        page: Int
    ) {
        MixContentApiCallFactory.getMixFeedMenuByFilterCategory(TenantConfig.id,
            feedId, categoryId, query, page,
            object : ApiCallback<MixFeedMenuModel> {
                override fun onSuccess(result: MixFeedMenuModel?) {
                    _mixFeedMenuModel.postValue(result)
                }

                override fun onFailure(ex: ApiException) {
                    FileLog.e("Unable to get SBC content by feed id: {}", ex.message, ex)

                    if (ex.code == 401 && ex.message?.contains("User not approved.") == true) {
                        _mShowMemberApprovalError.postValue(true)
                        return
                    }

                    if (ex.code != 403) {
                        _mixFeedMenuModel.postValue(null)
                    } else {
                        val error = ErrorModel(ex.message ?: "", 1, null, 403)
                        _errorResponse.postValue(error)
                        _mixFeedMenuModel.postValue(null)
                    }
                }
            })
    }

    /**
     * The factory takes page before query here, unlike getMixFeedMenu. Results share the same
     * LiveData as the other menu calls, so a later response replaces an earlier one.
     */
    fun getMixFeedCatMenu(
        feedId: String? = null,
        page: Int,
        query: String
    ) {
        MixContentApiCallFactory.getMixFeedCatMenu(TenantConfig.id,
            feedId, page, query,
            object : ApiCallback<MixFeedMenuModel> {
                override fun onSuccess(result: MixFeedMenuModel?) {
                    _mixFeedMenuModel.postValue(result)
                }

                override fun onFailure(ex: ApiException) {
                    FileLog.e("Unable to get SBC content by feed id: {}", ex.message, ex)

                    if (ex.code == 401 && ex.message?.contains("User not approved.") == true) {
                        _mShowMemberApprovalError.postValue(true)
                        return
                    }

                    if (ex.code != 403) {
                        _mixFeedMenuModel.postValue(null)
                    } else {
                        val error = ErrorModel(ex.message ?: "", 1, null, 403)
                        _errorResponse.postValue(error)
                        _mixFeedMenuModel.postValue(null)
                    }
                }
            })
    }

    /**
     * Every argument but the callback defaults to null and is passed to the factory unchanged. The
     * response goes to onDemandVideoDetailResponse rather than the menu.
     */
    fun getByCategoryId(
        feedId: String? = null,
        tag: String? = null,
        query: String? = null,
        page: Int? = null
    ) {
        MixContentApiCallFactory.getByCategoryId(TenantConfig.id,
            feedId, tag, query, page, allowPremium,
            object : ApiCallback<OnDemandVideoDetailResponse> {
                override fun onSuccess(result: OnDemandVideoDetailResponse?) {
                    _onDemandVideoDetailResponse.postValue(result)
                }

                override fun onFailure(ex: ApiException) {
                    FileLog.e("Unable to get SBC content by feed id: {}", ex.message, ex)

                    // The approval check runs first, as in the menu calls, so an unapproved 401
                    // returns before any null is posted below.
                    if (ex.code == 401 && ex.message?.contains("User not approved.") == true) {
                        _mShowMemberApprovalError.postValue(true)
                        return
                    }

                    if (ex.code != 403) {
                        _onDemandVideoDetailResponse.postValue(null)
                    } else {
                        val error = ErrorModel(ex.message ?: "", 1, null, 403)
                        _errorResponse.postValue(error)
                        _onDemandVideoDetailResponse.postValue(null)
                    }
                }
            })
    }

    /**
     * Sends one reaction for itemId using the resource tenant id. Success posts the server
     * response, and any failure posts null.
     */
    fun react(
        itemId: String,
        reaction: MixContentReaction
    ) {
        MixContentApiCallFactory.react(tenantId,
            itemId, reaction,
            object : ApiCallback<MixReactionResponse> {
                override fun onSuccess(result: MixReactionResponse) {
                    _reactionResponseData.postValue(result)
                }

                override fun onFailure(ex: ApiException) {
                    FileLog.e("Unable to react to mixed content item: {}", ex.message, ex)

                    // There is no approval check here: a 401 falls through to the null post, and
                    // only a 403 also publishes an ErrorModel.
                    if (ex.code == 403) {
                        val error = ErrorModel(ex.message ?: "", 1, null, 403)
                        _errorResponse.postValue(error)
                    }
                    _reactionResponseData.postValue(null)
                }
            })
    }

    /**
     * Removes the reaction on itemId. The callback is typed to MixContentReaction, so the result
     * goes to _reactionData rather than _reactionResponseData.
     */
    fun deleteReaction(itemId: String) {
        MixContentApiCallFactory.deleteReaction(tenantId,
            itemId,
            object : ApiCallback<MixContentReaction> {
                override fun onSuccess(result: MixContentReaction?) {
                    _reactionData.postValue(result)
                }

                override fun onFailure(ex: ApiException) {
                    FileLog.e("Unable to delete mixed content item reaction: {}", ex.message, ex)

                    if (ex.code == 403) {
                        val error = ErrorModel(ex.message ?: "", 1, null, 403)
                        _errorResponse.postValue(error)
                    }
                    // Posted on every failure, including 403, after any error has been published.
                    _reactionData.postValue(null)
                }
            })
    }


}
