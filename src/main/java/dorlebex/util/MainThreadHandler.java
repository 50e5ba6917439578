package dorlebex.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler bound to a looper (the main one for the SDK's dialogs); kind tells its users apart.
 */
public class MainThreadHandler extends Handler {
    public final int kind;

    public MainThreadHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
