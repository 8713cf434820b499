/*
 * Receives Firebase Cloud Messaging callbacks as an Android service and only writes them to the
 * debug log: service creation, deleted-message notices, each message's data map and each new
 * registration token.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class KuGameFireBaseService extends FirebaseMessagingService {
    public KuGameFireBaseService() {
    }

    @Override
    public void onCreate() {
        Log.d("testpush", "2");

        super.onCreate();
    }

    @Override
    public void onDeletedMessages() {
        Log.d("testpush", "1");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the data map is logged; the message's other parts are not read.
        Log.d("testpush", "" + message.getData());
    }

    @Override
    public void onNewToken(String token) {
        Log.d("testpushtoken", token);
    }


}
