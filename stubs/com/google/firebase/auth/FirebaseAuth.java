// Stand-in for firebase-auth (not served): keeps the signed-in user of this process.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Stand-in member: signs a user of this machine in (the sign-in picker and tests call it). */
    public FirebaseUser signInLocalUser(String uid, String displayName, String email) {
        currentUser = new FirebaseUser(uid, displayName, email);
        return currentUser;
    }
}
