// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID), not served by
// any registry reachable here. The push-token service cannot be reached, so getInstanceId()
// hands out a per-install token: a random UUID made once per process and kept, delivered
// through play-services-tasks' real, already completed Task (listeners run on the main thread).
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String t = token;
        return Tasks.forResult((InstanceIdResult) () -> t);
    }
}
