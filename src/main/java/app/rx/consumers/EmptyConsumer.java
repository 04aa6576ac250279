/*
 * RxJava Consumer that accepts any value and discards it; callers share the single INSTANCE.
 */
package app.rx.consumers;

import io.reactivex.functions.Consumer;

public final class EmptyConsumer implements Consumer {
    public static final EmptyConsumer INSTANCE = new EmptyConsumer();

    private EmptyConsumer() {
    }

    @Override
    public final void accept(Object obj) {
    }
}
