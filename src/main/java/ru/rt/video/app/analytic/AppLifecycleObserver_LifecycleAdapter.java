/*
 * Routes Lifecycle events to AppLifecycleObserver: ON_PAUSE calls onAppPaused and ON_RESUME calls
 * onAppResumed on the wrapped receiver, while every other event, and the whole ON_ANY pass (onAny
 * true), is ignored. When a MethodCallsLogger is supplied, each handler runs only if the logger
 * approves it by method name and call type 1; with no logger, handlers run directly.
 */
package ru.rt.video.app.analytic;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public final AppLifecycleObserver mReceiver;

    public AppLifecycleObserver_LifecycleAdapter(AppLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = true;
        if (logger == null) {
            hasLogger = false;
        }
        if (!onAny) {
            if (event == Lifecycle.Event.ON_PAUSE) {
                if (!hasLogger || logger.approveCall("onAppPaused", 1)) {
                    this.mReceiver.onAppPaused();
                }
            } else if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.approveCall("onAppResumed", 1)) {
                    this.mReceiver.onAppResumed();
                }
            }
        }
    }
}
