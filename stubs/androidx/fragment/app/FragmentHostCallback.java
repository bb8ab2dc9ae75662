// Stand-in for androidx.fragment's FragmentHostCallback, the host behind Fragment.mHost: mActivity is the hosting activity.
package androidx.fragment.app;

public class FragmentHostCallback {
    public final FragmentActivity mActivity;

    public FragmentHostCallback(FragmentActivity activity) {
        mActivity = activity;
    }
}
