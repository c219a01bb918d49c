// Stand-in for the Firebase Auth sign-in service (not rebuilt here): the result of a sign-in.
package com.google.firebase.auth;

/** Result of a successful sign-in; the app reads only the task's success. */
public class AuthResult {
}
