// Stand-in for Firebase Cloud Messaging: no push server is here. It logs each topic subscription
// and hands out a token made once for this install, both as completed gms Tasks.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static FirebaseMessaging getInstance() {
        // Builds a new object on each call, where Firebase returns one shared instance per app.
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.i(TAG, "Subscribed to topic " + topic);
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        SharedPreferences prefs = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        Log.i(TAG, "Token " + token);
        return Tasks.forResult(token);
    }
}
