/* Stand-in for Firebase Auth (not served here); see FirebaseAuth. */
package com.google.firebase.auth;

public interface AuthResult {
}
