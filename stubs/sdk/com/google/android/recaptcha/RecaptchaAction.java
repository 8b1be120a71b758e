/* Stand-in for reCAPTCHA Enterprise (not served here): only the members the app calls. */
package com.google.android.recaptcha;

/**
 * Stand-in for the reCAPTCHA Enterprise action; only LOGIN is used.
 */
public final class RecaptchaAction {

    public static final RecaptchaAction LOGIN = new RecaptchaAction("login");

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
