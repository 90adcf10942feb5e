package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's sign-in result (see FirebaseAuth); its caller reads nothing from it. */
public interface AuthResult {
}
