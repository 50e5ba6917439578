// Stand-in for androidx.fragment's Fragment: a piece of screen that a FragmentManager shows in a container of its host.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Bundle arguments;
    Activity host;
    FragmentManager manager;
    View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /** The host activity, or null once the fragment has been replaced. */
    public Activity getActivity() {
        return host;
    }

    public FragmentManager getFragmentManager() {
        return manager;
    }
}
