// Stand-in for ExoPlayer's audio event dispatch runnable: hands a sink error to the dispatcher's listener.
package audio;

import control.ControllerHolder;

import java.util.function.Consumer;

public final class EventTask implements Runnable {
    public final ControllerHolder holder;
    public final Exception exception;
    public final int kind;

    public EventTask(ControllerHolder holder, Exception exception, int kind) {
        this.holder = holder;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Consumer<Exception> listener = (Consumer<Exception>) holder.listener;
        if (listener != null) {
            listener.accept(exception);
        }
    }
}
