package interfaces;

import app.overlay.AdEvent;

/** Receives the SDK's events (init success and failures) posted on the SDK bus. */
public interface SdkListener {
    void onSdkEvent(AdEvent event);
}
