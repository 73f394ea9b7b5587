// Stands in for Firebase Messaging's FirebaseMessaging (m is the instance, i its topic-subscriber task).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    public static final FirebaseMessaging m = new FirebaseMessaging();

    public final Task<FirebaseMessaging> i = Tasks.forResult(this);

    final Set<String> topics = Collections.synchronizedSet(new HashSet<>());

    public static FirebaseMessaging getInstance() {
        return m;
    }

    /** Syncs the token; there is no server to sync with. */
    public void g() {
    }
}
