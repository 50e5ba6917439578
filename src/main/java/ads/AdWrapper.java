/*
 * Wraps an AdController that is built for one activity and one ad type, and passes readiness
 * checks, loading, listener setup and release on to it. The controller lives in the inherited
 * target field and is cast back on each call. Before each load, its requested flag is cleared and
 * then the stored ad type is loaded.
 */
package ads;

import android.app.Activity;

import base.WrapperBase;

import controller.AdController;
import controller.AdListener;

public final class AdWrapper extends WrapperBase{
    public static final int ID;

    static
    {
        ID = 0;
    }
    
    public AdWrapper(Activity activity, AdType type) {
        super(1);
        target = new AdController(activity);
        ((AdController) target).adType = type;
        ((AdController) target).requested = false;
    }

    /**
     * Returns false when no controller is held, without calling it.
     */
    public final boolean isReady()
    {
        if((AdController) target != null)
            return ((AdController) target).isReady();
        else
            return false;
    }

    public final synchronized void load()
    {
        ((AdController) target).requested = false;
        if((AdController) target != null)
            ((AdController) target).load(((AdController) target).adType);
    }

    public final void setListener(AdListener listener)
    {
        ((AdController) target).listenerHolder.listener = listener;
    }

    public final synchronized void release()
    {
        if((AdController) target != null)
            ((AdController) target).release();
    }
}
