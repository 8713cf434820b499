package com.jz.overseasdk.thirdplatform.google;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuUtil;

import net.garrimex.config.enums.PushPlatform;
import net.garrimex.init.GarriMexSupport;

public class KuGoogleFireBaseManager extends KuBaseManager {

    public static KuGoogleFireBaseManager instance;

    public static KuGoogleFireBaseManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleFireBaseManager();
        }
        return instance;
    }

    /**
     * The token arrives asynchronously. On failure nothing is stored; on success it is saved and
     * registered with GarriMex as a Firebase push token. The catch covers only errors thrown while
     * starting the request, not inside the listener.
     */
    public void init(Context context) {
        try {
            printInfoLog("KuGoogleFireBaseManager" + "init");
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }
                            // Get new FCM registration token
                            String token = task.getResult();
                            printInfoLog("KuGoogleFireBaseManager" + token);
                            KuUtil.setPushToken(context, token);

                            GarriMexSupport.setPushTokenAndPlatform(token, PushPlatform.FIREBASE);

                        }
                    });
        } catch (Throwable e) {
            printInfoLog("KuGoogleFireBaseManager" + e.toString());
        }
    }

    @Override
    public String setLogTag() {
        return null;
    }
}
