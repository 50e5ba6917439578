// Stand-in for androidx.fragment's FragmentTransaction: replace + commit swaps the view shown in a container.
package androidx.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentTransaction {
    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;
    private int enterAnimation;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    /**
     * The exit animation is ignored, unlike the library's transaction, which plays it on the
     * outgoing fragment.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        enterAnimation = enter;
        return this;
    }

    /** Posts the change to the main thread, as the real transaction does; returns its id. */
    public int commit() {
        new Handler(Looper.getMainLooper()).post(this::run);
        // Returns the container id, unlike the library's commit, which returns the back stack
        // entry id, or a negative number without addToBackStack.
        return containerId;
    }

    private void run() {
        ViewGroup container = manager.host.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + fragment.getClass().getSimpleName());
        }
        Fragment old = manager.shown.get(containerId);
        if (old != null) {
            container.removeView(old.view);
            old.host = null;
        }
        fragment.host = manager.host;
        fragment.manager = manager;
        manager.shown.put(containerId, fragment);
        fragment.view = fragment.onCreateView(LayoutInflater.from(manager.host), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
            if (enterAnimation != 0) {
                Animator animator = AnimatorInflater.loadAnimator(manager.host, enterAnimation);
                animator.setTarget(fragment.view);
                animator.start();
            }
        }
    }
}
