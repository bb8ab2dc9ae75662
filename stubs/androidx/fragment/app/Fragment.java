// Stand-in for androidx.fragment's Fragment, on the framework Fragment: mHasMenu is the has-menu flag, mHost the host.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * In this stub mHasMenu reaches the framework only once the view is created, so a fragment without
 * a view never gets a menu.
 */
public class Fragment extends android.app.Fragment {
    public boolean mHasMenu;
    public FragmentHostCallback mHost;

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = (FragmentActivity) getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " is not attached to an activity");
        }
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHost = new FragmentHostCallback(requireActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(mHasMenu);
    }
}
