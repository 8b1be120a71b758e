package za.co.immedia.alchemy.utils.configuration;

import android.content.Context;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * The tenant's settings that code reads at run time: the backend addresses, the client
 * credentials of the token endpoint, and the tenant's legal and social links.
 */
public class TenantConfigurationHelper {

    private static TenantConfigurationHelper instance;

    private final UrlHelper urlHelper;

    public TenantConfigurationHelper(UrlHelper urlHelper) {
        this.urlHelper = urlHelper;
    }

    /**
     * For code outside the Dagger graph (interceptors).
     */
    public static synchronized TenantConfigurationHelper getInstance() {
        if (instance == null) {
            instance = new TenantConfigurationHelper(new UrlHelper());
        }
        return instance;
    }

    public String getApiBaseUrl(Context context) {
        return urlHelper.getApiBaseUrl(context);
    }

    public String getWebSocketUrl(Context context) {
        return urlHelper.getWebSocketUrl(context);
    }

    /**
     * "clientId:clientSecret", sent Base64-encoded as Basic authorization to the token endpoint.
     */
    public String getAuthClientCredentials(Context context) {
        return context.getString(R.string.tenant_auth_client_id) + ":"
                + context.getString(R.string.tenant_auth_client_secret);
    }

    public String getTermsAndConditionsUrl(Context context) {
        return context.getString(R.string.tenant_link_terms_and_conditions);
    }

    public String getPrivacyPolicyUrl(Context context) {
        return context.getString(R.string.tenant_link_privacy_policy);
    }

    public String getCommunityGuidelinesUrl(Context context) {
        return context.getString(R.string.tenant_link_community_guidelines);
    }

    public String getEulaUrl(Context context) {
        return context.getString(R.string.tenant_link_eula);
    }

    /**
     * The social links are empty when the tenant has none.
     */
    public String getTenantTwitterUrl(Context context) {
        return context.getString(R.string.tenant_link_twitter);
    }

    public String getTenantInstagramUrl(Context context) {
        return context.getString(R.string.tenant_link_instagram);
    }

    public String getTenantFacebookUrl(Context context) {
        return context.getString(R.string.tenant_link_facebook);
    }
}
