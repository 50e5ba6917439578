// Stand-in for androidx.fragment's FragmentManager: tracks the fragment shown in each container of one activity.
package androidx.fragment.app;

import android.app.Activity;
import android.util.SparseArray;

public class FragmentManager {
    final Activity host;
    final SparseArray<Fragment> shown = new SparseArray<>();

    public FragmentManager(Activity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The fragment last committed into the container with this id, or null. */
    public Fragment findFragmentById(int containerId) {
        return shown.get(containerId);
    }
}
