/* Stand-in for Firebase Auth (not served here); see FirebaseAuth. */
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {

    public abstract Task<AuthResult> startActivityForReauthenticateWithProvider(Activity activity,
                                                                                 FederatedAuthProvider provider);

    public abstract Task<Void> delete();
}
