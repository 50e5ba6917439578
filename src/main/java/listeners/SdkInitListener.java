package listeners;

import dorlebex.util.SdkLog;

/** Told by the HTML wrapper when its first page has loaded; logs the time since the init reply. */
public final class SdkInitListener {
    public final long startTime;

    public SdkInitListener(long startTimeMillis) {
        this.startTime = startTimeMillis;
    }

    public void onLoaded() {
        SdkLog.debug("e", "HTML5 init time: " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
