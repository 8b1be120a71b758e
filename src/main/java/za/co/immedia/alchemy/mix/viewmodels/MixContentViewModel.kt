/*
 * The view model starts each request in viewModelScope and posts its outcome to LiveData that
 * screens observe. It reads the premium flag once from resources and sends it with every feed
 * request. Failures are wrapped in ApiException and passed to handlers that decide what to post.
 * Reactions post to their own private holders, and a 403 answer also posts an error.
 */
package za.co.immedia.alchemy.mix.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.exceptions.ForbiddenException
import za.co.immedia.alchemy.interactors.ChatsViewModel.ErrorModel
import za.co.immedia.alchemy.remote.api.factory.MixContentApiFactory
import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.remote.model.mix.CategoriesDataModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModelResult
import za.co.immedia.alchemy.remote.model.mix.MixContentReaction
import za.co.immedia.alchemy.remote.model.mix.MixReactionResponse
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.helperkit.model.AdvertModel

/**
 * Loads mixed-feed pages, adverts and reactions. Results and failures reach the screen through
 * the LiveData below; the handle* extensions beside this class decide what each failure posts.
 */
class MixContentViewModel : ViewModel() {

    /**
     * Read once when the view model is created and sent as allowPremium on both feed requests.
     */
    val allowPremium: Boolean =
        App.getAppContext().resources.getBoolean(R.bool.has_premium_for_mix_content)

    /**
     * The writable holders are public, unlike the reaction ones, so handlers outside the class can
     * post to them; screens observe the read-only getters below.
     */
    val _resultData = MutableLiveData<MixContentModelResult?>()
    val _errorResponse = MutableLiveData<ErrorModel>()
    val _mShowMemberApprovalError = MutableLiveData<Boolean>()
    val _mixAdvertResult = MutableLiveData<List<AdvertModel>?>()
    val _categoriesData = MutableLiveData<List<CategoriesDataModel>?>()
    val _categoryData = MutableLiveData<CategoriesDataModel?>()
    /**
     * Private: only react and deleteReaction write these.
     */
    private val _reactionData = MutableLiveData<MixContentReaction?>()
    private val _reactionResponseData = MutableLiveData<MixReactionResponse?>()

    val resultData: LiveData<MixContentModelResult?> get() = _resultData
    val errorResponse: LiveData<ErrorModel> get() = _errorResponse
    val mMemberApproval: LiveData<Boolean> get() = _mShowMemberApprovalError
    val mixAdvert: LiveData<List<AdvertModel>?> get() = _mixAdvertResult
    val reactionData: LiveData<MixContentReaction?> get() = _reactionData
    val reactionResponseData: LiveData<MixReactionResponse?> get() = _reactionResponseData

    /**
     * A getter, so MixContentApiFactory.instance is read again on each request.
     */
    private val api get() = MixContentApiFactory.instance

    fun getByFeedId(feedId: String?, page: Int, query: String?) {
        // viewModelScope cancels this request when the view model is cleared; any exception is
        // wrapped before handling.
        viewModelScope.launch {
            try {
                // A null query is sent as an empty string.
                handleGetByFeedIdResponse(api.getByFeedId(TenantConfig.id, feedId, query = query.orEmpty(),
                    page = page, allowPremium = allowPremium))
            } catch (e: Exception) {
                handleGetByFeedIdError(ApiException(e))
            }
        }
    }

    fun getByCategoryId(categoryId: String?, tag: String?, query: String?, page: Int) {
        viewModelScope.launch {
            try {
                // The tag is passed through as is, possibly null, whereas getItemsByCategoryIds
                // turns a null tag into an empty string.
                handleGetByCategoryIdResponse(api.getFeedByCategoryId(TenantConfig.id, categoryId, query.orEmpty(),
                    tag, page, allowPremium = allowPremium))
            } catch (e: Exception) {
                handleGetByCategoryIdError(ApiException(e))
            }
        }
    }

    fun getItemsByCategoryIds(categoryId: String, tag: String?, query: String?, page: Int) {
        // Unlike the other loaders, this one runs on Dispatchers.IO rather than the main
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            fetchItemsByCategoryIds(categoryId, query.orEmpty(), tag.orEmpty(), page)
        }
    }

    /**
     * Lets a caller hand a finished response to the same handler used by the category-id fetch.
     */
    fun processResponse(response: Response<MixContentModelResult>) =
        handleGetItemsByCategoryIdsResponse(response)

    /**
     * A 403 is posted as an ErrorModel and the result is cleared so observers see null. This uses
     * .value, so callers must be on the main thread.
     */
    fun handleForbiddenException(e: ForbiddenException) {
        FileLog.e("Mixed content refused: {}", e.message, e)
        _errorResponse.value = ErrorModel(e.message ?: "", 1, null, 403)
        _resultData.value = null
    }

    fun handleException(e: Exception) {
        FileLog.e("Unable to get mixed content: {}", e.message, e)
        // Other failures only log and clear the result; no error model is posted.
        _resultData.value = null
    }

    fun getAdvert(association: String) {
        viewModelScope.launch {
            try {
                // Only the body is posted, which Retrofit leaves null for a non-successful
                // response.
                _mixAdvertResult.value = api.getMixAdvert(TenantConfig.id, association, "1.21.0").body()
            } catch (e: Exception) {
                handleGetAdvertError(ApiException(e))
            }
        }
    }

    fun react(itemId: String, reaction: MixContentReaction) {
        viewModelScope.launch {
            try {
                val response = api.react(TenantConfig.id, itemId, reaction)
                // A 403 posts an error, and the body, null for an error response, is still posted
                // after it.
                if (response.code() == 403) _errorResponse.value = ErrorModel(response.message(), 1, null, 403)
                _reactionResponseData.value = response.body()
            } catch (e: Exception) {
                FileLog.e("Unable to react to mixed content item: {}", e.message, e)
                // A thrown failure posts null, so observers can tell the reaction did not go
                // through.
                _reactionResponseData.value = null
            }
        }
    }

    fun deleteReaction(itemId: String) {
        viewModelScope.launch {
            try {
                val response = api.deleteReaction(TenantConfig.id, itemId)
                if (response.code() == 403) _errorResponse.value = ErrorModel(response.message(), 1, null, 403)
                // The result goes to reactionData, not reactionResponseData, so observers of
                // react's result do not see deletions.
                _reactionData.value = response.body()
            } catch (e: Exception) {
                FileLog.e("Unable to delete mixed content item reaction: {}", e.message, e)
                _reactionData.value = null
            }
        }
    }
}
