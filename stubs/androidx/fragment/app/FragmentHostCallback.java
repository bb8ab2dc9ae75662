// Stand-in for androidx.fragment's FragmentHostCallback, the host behind v_2.C: L is the hosting activity.
package androidx.fragment.app;

public class FragmentHostCallback {
    public final FragmentActivity L;

    public FragmentHostCallback(FragmentActivity activity) {
        L = activity;
    }
}
