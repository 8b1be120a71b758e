package za.co.immedia.alchemy;

/**
 * The build's settings, as the Android build would generate them from its buildConfigFields.
 * FABRIK_APP_BASE_URL is the backend the billboard and telemetry screens call; it is the same host
 * as R.string.api_base_url.
 */
public final class BuildConfig {
  public static final String FABRIK_APP_BASE_URL = "http://127.0.0.1:8765/";
}
