package za.co.immedia.helperkit.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.helperkit.constant.Constants;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.helperkit.model.Chip;
import za.co.immedia.helperkit.model.CosmosUser;
import za.co.immedia.helperkit.model.FormOptions;
import za.co.immedia.helperkit.model.SmartBillboardModel;

/**
 * Process-wide helper shared by the app and its billboard screens. The signed-in user and the
 * billboard lists are read from and written to the app's default SharedPreferences file under the
 * Constants keys; the billboard and survey state of the screen on view is kept in memory.
 */
public class AppHelper {

    private static AppHelper instance;

    private final Gson gson = new Gson();

    private boolean appBlock;
    private UserAccountInteractor userAccount;
    private CompositeSubscription compositeSubscription;
    private Object userInstance;

    private SmartBillboardModel billboard;
    private String billboardId;
    private String telemetryBillboardId;
    private FormOptions formOptions;
    private List<Chip> multiselectionSurvey;
    private Boolean surveySuccessPosted;

    private AppHelper() {
    }

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // App block

    public void setAppBlock(Boolean block) {
        appBlock = Boolean.TRUE.equals(block);
    }

    public boolean hasAppBlock() {
        return appBlock;
    }

    // User

    /**
     * The account registered by the home screen decides; before that, a stored user with an
     * access token counts as signed in.
     */
    public boolean getUserSignedIn() {
        if (userAccount != null) {
            return userAccount.isUserSignedIn();
        }
        ApplicationUser user = getApplicationUser(App.getAppContext());
        return user != null && !TextUtils.isEmpty(user.accessToken);
    }

    public void setUserAccount(UserAccountInteractor userAccount) {
        this.userAccount = userAccount;
    }

    public void setCompositeSubscription(CompositeSubscription compositeSubscription) {
        this.compositeSubscription = compositeSubscription;
    }

    /**
     * The stored user, or null when nobody has signed in.
     */
    public ApplicationUser getApplicationUser(Context context) {
        String json = preferences(context).getString(Constants.PREFERENCES_APPLICATION_USER, null);
        return json == null ? null : gson.fromJson(json, ApplicationUser.class);
    }

    /**
     * The stored news-service user, or null when nobody has signed in to it.
     */
    public CosmosUser getCosmosUser(Context context) {
        String json = preferences(context).getString(Constants.PREFERENCES_COSMOS_USER, null);
        return json == null ? null : gson.fromJson(json, CosmosUser.class);
    }

    /**
     * A null user forgets the stored one.
     */
    public void setCosmosUser(CosmosUser cosmosUser, Context context) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (cosmosUser == null) {
            editor.remove(Constants.PREFERENCES_COSMOS_USER);
        } else {
            editor.putString(Constants.PREFERENCES_COSMOS_USER, gson.toJson(cosmosUser));
        }
        editor.apply();
    }

    /**
     * A null type forgets the last one.
     */
    public void setLastLoginType(String loginType, Context context) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (loginType == null) {
            editor.remove(Constants.PREFERENCES_LAST_LOGIN_TYPE);
        } else {
            editor.putString(Constants.PREFERENCES_LAST_LOGIN_TYPE, loginType);
        }
        editor.apply();
    }

    /**
     * The profile last fetched from the server.
     */
    public Object getUserInstance() {
        return userInstance;
    }

    public void setUserInstance(Object userInstance) {
        this.userInstance = userInstance;
    }

    // Billboard lists

    /**
     * The featured billboards last stored, never null.
     */
    public List<SmartBillboardModel> getSmartBillboards(Context context) {
        return readBillboards(context, Constants.PREFERENCES_FEATURED_ITEMS_RESPONSE);
    }

    public void setFeaturedItemsResponse(List<SmartBillboardModel> billboards, Context context) {
        writeBillboards(context, Constants.PREFERENCES_FEATURED_ITEMS_RESPONSE, billboards);
    }

    /**
     * The chat-channel billboards last stored, never null.
     */
    public List<SmartBillboardModel> getChannelBillboards(Context context) {
        return readBillboards(context, Constants.PREFERENCES_FEATURED_CHANNEL_ITEMS_RESPONSE);
    }

    public void setFeaturedChatItemsResponse(List<SmartBillboardModel> billboards, Context context) {
        writeBillboards(context, Constants.PREFERENCES_FEATURED_CHANNEL_ITEMS_RESPONSE, billboards);
    }

    private List<SmartBillboardModel> readBillboards(Context context, String key) {
        String json = preferences(context).getString(key, null);
        List<SmartBillboardModel> billboards = json == null ? null
                : gson.fromJson(json, new TypeToken<ArrayList<SmartBillboardModel>>() {
        }.getType());
        return billboards == null ? new ArrayList<>() : billboards;
    }

    private void writeBillboards(Context context, String key, List<SmartBillboardModel> billboards) {
        preferences(context).edit().putString(key, gson.toJson(billboards)).apply();
    }

    // JSON

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T convertStringToObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    // Billboard on view

    public void setBillboard(SmartBillboardModel billboard) {
        this.billboard = billboard;
    }

    public String getBillboardId() {
        return billboardId;
    }

    public void setBillboardId(String billboardId) {
        this.billboardId = billboardId;
    }

    public String getTelemetryBillboardId() {
        return telemetryBillboardId;
    }

    public void setTelemetryBillboardId(String telemetryBillboardId) {
        this.telemetryBillboardId = telemetryBillboardId;
    }

    /**
     * This device's Android id, sent with billboard requests and telemetry.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        return Secure.getString(App.getAppContext().getContentResolver(), Secure.ANDROID_ID);
    }

    // Survey on view

    public FormOptions getFormOptions() {
        return formOptions;
    }

    public void setFormOptions(FormOptions formOptions) {
        this.formOptions = formOptions;
    }

    public List<Chip> getMultiselectionSurvey() {
        return multiselectionSurvey;
    }

    public void setMultiselectionSurvey(List<Chip> multiselectionSurvey) {
        this.multiselectionSurvey = multiselectionSurvey;
    }

    public Boolean getSurveySuccessPosted() {
        return surveySuccessPosted;
    }

    public void setSurveySuccessPosted(Boolean surveySuccessPosted) {
        this.surveySuccessPosted = surveySuccessPosted;
    }
}
