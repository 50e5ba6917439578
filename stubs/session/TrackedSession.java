// Stand-in for OMID's AdSession: only the ad view it measures.
package session;

import android.view.View;

import java.lang.ref.WeakReference;

public final class TrackedSession {
    public WeakReference<View> viewRef;
}
