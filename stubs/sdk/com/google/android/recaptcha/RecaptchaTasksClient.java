/* Stand-in for reCAPTCHA Enterprise (not served here): only the members the app calls. */
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the reCAPTCHA Enterprise client. reCAPTCHA is not served here, so no token is
 * ever issued: every task fails.
 */
public final class RecaptchaTasksClient {

    public Task<String> executeTask(RecaptchaAction action) {
        return Tasks.forException(new IllegalStateException("reCAPTCHA is not available"));
    }
}
