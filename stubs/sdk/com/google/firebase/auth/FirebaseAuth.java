/* Stand-in for Firebase Auth (not served here): only the members the app calls. Sign-in services
   are not rebuilt, so nobody is ever signed in to Firebase here. */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in Firebase user; always null, as no Apple or Google sign-in happens here.
     */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
