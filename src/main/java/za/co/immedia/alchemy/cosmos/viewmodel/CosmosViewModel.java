/*
 * Wraps the news service's Retrofit API for the news and account screens. Each public method
 * creates the API through CosmosRetrofitFactory, starts one call asynchronously and hands it to
 * enqueue together with the LiveData that receives its result. Screens observe those LiveData
 * through the getters. enqueue decides what is posted: the body on success, the error body parsed
 * as the answer type for calls that pass one, and null on a network failure or any other
 * unsuccessful answer. Nothing is kept between calls except the last posted values.
 */
package za.co.immedia.alchemy.cosmos.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import za.co.immedia.alchemy.remote.api.CosmosNewsApi;
import za.co.immedia.alchemy.remote.api.factory.CosmosRetrofitFactory;
import za.co.immedia.alchemy.remote.model.news.CosmosAccessTokenResponse;
import za.co.immedia.alchemy.remote.model.news.CosmosResetPasswordResponse;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest;
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileResponse;
import za.co.immedia.alchemy.remote.model.news.CosmosUserCreateResponse;
import za.co.immedia.alchemy.remote.model.news.CosmosUserMeResponse;
import za.co.immedia.alchemy.remote.model.news.NewsDetailRequest;
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse;
import za.co.immedia.alchemy.remote.model.news.NewsGetAllRequest;
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse;
import za.co.immedia.alchemy.remote.model.news.NewsLetterProfileResponse;
import za.co.immedia.alchemy.remote.model.news.NewsLettersResponse;
import za.co.immedia.alchemy.remote.model.news.NewsSectionRequest;
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse;
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest;

/**
 * Calls the news service: articles, sections, newsletters and the news account. Each call posts
 * its answer to its LiveData, or null when the call fails. The account calls also post the
 * service's error answer (its "error" text), so the screens can show it.
 */
public class CosmosViewModel extends ViewModel {

    /**
     * Shared by every call to parse error bodies; a Gson instance can be reused across threads.
     */
    private final Gson gson = new Gson();

    private final MutableLiveData<NewsGetAllResponse> newsResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsSectionResponse> newsSectionResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsDetailResponse> newsDetailsResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsLettersResponse> newsLetterResponse = new MutableLiveData<>();
    private final MutableLiveData<NewsLetterProfileResponse> newsLetterProfileResponse = new MutableLiveData<>();
    /**
     * Typed as Object, so it accepts whatever body type the newsletter update call returns.
     */
    private final MutableLiveData<Object> updateNewsProfileResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosUpdateProfileResponse> updateProfileResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosUserCreateResponse> userCreateResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosAccessTokenResponse> requestAccessTokenResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosUserMeResponse> userMeResponse = new MutableLiveData<>();
    private final MutableLiveData<CosmosResetPasswordResponse> resetPasswordResponse = new MutableLiveData<>();

    private CosmosNewsApi api() {
        // Creates a new service object on every call.
        return CosmosRetrofitFactory.createService(CosmosNewsApi.class);
    }

    public void getAllNews(NewsGetAllRequest request) {
        enqueue(api().getAllNews(request), newsResponse, null);
    }

    public void getAllSection(NewsSectionRequest request) {
        enqueue(api().getAllSection(request), newsSectionResponse, null);
    }

    public void getNewsDetail(NewsDetailRequest request) {
        enqueue(api().getNewsDetail(request), newsDetailsResponse, null);
    }

    public void getAllNewsLetters() {
        enqueue(api().getAllNewsLetters(), newsLetterResponse, null);
    }

    public void getNewsLettersProfile(String token) {
        enqueue(api().getNewsLettersProfile(token), newsLetterProfileResponse, null);
    }

    public void updateProfile(CosmosUpdateNewsLetterRequest request, String token) {
        enqueue(api().updateNewsLettersProfile(request, token), updateNewsProfileResponse, null);
    }

    public void userCreate(String email) {
        // The email travels as the only entry of the request map.
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        // Passes its answer type, so a refused request still posts an answer carrying the
        // service's error fields.
        enqueue(api().userCreate(body), userCreateResponse, CosmosUserCreateResponse.class);
    }

    public void issueAccessToken(String email, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        // Example: a refused sign-in with a JSON error body posts a CosmosAccessTokenResponse
        // carrying the error text, which the login screen shows; a lost connection posts null.
        enqueue(api().issueAccessToken(body), requestAccessTokenResponse, CosmosAccessTokenResponse.class);
    }

    public void updateProfileRegister(CosmosUpdateProfileRequest request) {
        enqueue(api().updateProfile(request), updateProfileResponse, CosmosUpdateProfileResponse.class);
    }

    public void userMe(String token) {
        // No error type is passed, so a refused token posts null, just like a network failure.
        enqueue(api().userMe(token), userMeResponse, null);
    }

    public void resetEmail(ResetPasswordRequest request) {
        enqueue(api().resetPassword(request), resetPasswordResponse, CosmosResetPasswordResponse.class);
    }

    /**
     * errorType, when given, reads an unsuccessful answer's body as that type.
     */
    private <T> void enqueue(Call<T> call, MutableLiveData<? super T> target, Class<T> errorType) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // Retrofit leaves body null for an unsuccessful answer, so without an error type
                // those answers post null.
                T body = response.body();
                if (!response.isSuccessful() && errorType != null && response.errorBody() != null) {
                    try {
                        // The error body can be read only once; a body that is not valid JSON for
                        // the type throws and ends as null below.
                        body = gson.fromJson(response.errorBody().string(), errorType);
                    } catch (Exception e) {
                        body = null;
                    }
                }
                // postValue can be called from Retrofit's callback thread and delivers on the main
                // thread; if two posts happen before it runs, only the last is delivered.
                target.postValue(body);
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                // Network errors, timeouts and cancellations all post null, so observers see them
                // the same as an unreadable error body.
                target.postValue(null);
            }
        });
    }

    /**
     * The getters return the mutable LiveData itself, so observers read the same instance that the
     * calls post to.
     */
    public MutableLiveData<NewsGetAllResponse> getNewsResponse() {
        return newsResponse;
    }

    public MutableLiveData<NewsSectionResponse> getNewsSectionResponse() {
        return newsSectionResponse;
    }

    public MutableLiveData<NewsDetailResponse> getNewsDetailsResponse() {
        return newsDetailsResponse;
    }

    public MutableLiveData<NewsLettersResponse> getNewsLetterResponse() {
        return newsLetterResponse;
    }

    public MutableLiveData<NewsLetterProfileResponse> getNewsLetterProfileResponse() {
        return newsLetterProfileResponse;
    }

    public MutableLiveData<Object> getUpdateNewsProfileResponse() {
        return updateNewsProfileResponse;
    }

    public MutableLiveData<CosmosUpdateProfileResponse> getUpdateProfileResponse() {
        return updateProfileResponse;
    }

    public MutableLiveData<CosmosUserCreateResponse> getUserCreateResponse() {
        return userCreateResponse;
    }

    public MutableLiveData<CosmosAccessTokenResponse> getRequestAccessTokenResponse() {
        return requestAccessTokenResponse;
    }

    public MutableLiveData<CosmosUserMeResponse> getUserMeResponse() {
        return userMeResponse;
    }

    public MutableLiveData<CosmosResetPasswordResponse> getResetPasswordResponse() {
        return resetPasswordResponse;
    }
}
