// Stands in for Firebase Messaging's subscribe-to-topic step (j_2); a subscription always succeeds.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class j_2 implements SuccessContinuation<FirebaseMessaging, Void> {
    private final String topic;

    public j_2(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(FirebaseMessaging messaging) {
        messaging.topics.add(topic);
        return Tasks.forResult(null);
    }
}
