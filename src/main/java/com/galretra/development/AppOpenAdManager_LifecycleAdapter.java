/*
 * Lets the lifecycle library send events to AppOpenAdManager by checking the event itself and
 * calling the manager's handler directly.
 */
package com.galretra.development;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards ON_START lifecycle events to AppOpenAdManager.onStart(), at most once per logger.
 */
public class AppOpenAdManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenAdManager manager;

    public AppOpenAdManager_LifecycleAdapter(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger store) {
        boolean hasLogger = store != null;
        if (onAny) {
            // Returns because the manager has no handler for the catch-all ON_ANY pass.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger the call always happens; with one, approveCall lets the same method
            // run just once within a single dispatch.
            if (!hasLogger || store.approveCall("onStart", 1)) {
                manager.onStart();
            }
        }
    }
}
