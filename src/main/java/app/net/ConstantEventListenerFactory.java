/*
 * Gives OkHttp the same EventListener for every Call, ignoring the call, so one listener observes
 * all of a client's calls.
 */
package app.net;

import okhttp3.Call;
import okhttp3.EventListener;

public final class ConstantEventListenerFactory implements EventListener.Factory {
    private final EventListener listener;

    public ConstantEventListenerFactory(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public EventListener create(final Call call) {
        return listener;
    }
}
