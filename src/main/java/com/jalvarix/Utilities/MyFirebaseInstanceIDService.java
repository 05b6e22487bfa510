/*
 * Firebase messaging service subclass holding a log tag and a private method that takes a token,
 * and it overrides no callbacks.
 */
package com.jalvarix.Utilities;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseIDService";

    private void sendRegistrationToServer(String token) {
    }
}
