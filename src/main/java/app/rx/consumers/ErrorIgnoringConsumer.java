package app.rx.consumers;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer implements Consumer {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    private ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        // The value is only cast to Throwable; the error is otherwise ignored.
        Throwable error = (Throwable) obj;
    }
}
