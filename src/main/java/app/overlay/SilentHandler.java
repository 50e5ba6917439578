/*
 * Handler bound to the given looper whose handleMessage ignores every message; it passes 0 to the
 * MainThreadHandler constructor.
 */
package app.overlay;

import android.os.Looper;
import android.os.Message;

import dorlebex.util.MainThreadHandler;

public final class SilentHandler extends MainThreadHandler {

    public SilentHandler(final Looper looper) {
        super(looper, 0);
    }

    @Override
    public final void handleMessage(final Message msg) {
        // no op
    }

}
