// Stand-in for androidx.fragment's Fragment under its obfuscated name, on the framework Fragment: F, u, x and y are the
// permission result, activity result, options menu and view callbacks; L is the has-menu flag, C the host.
package androidx.fragment.app;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class v_2 extends Fragment {
    public boolean L;
    public FragmentHostCallback C;

    public void F(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void u(int requestCode, int resultCode, Intent data) {
    }

    public void x(Menu menu, MenuInflater inflater) {
    }

    public View y(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public final FragmentActivity f() {
        return (FragmentActivity) getActivity();
    }

    public final Resources m() {
        return getResources();
    }

    public final Context j() {
        return getContext();
    }

    public final boolean q() {
        return isAdded();
    }

    public final boolean r() {
        return isHidden();
    }

    public final void O(String[] permissions) {
        requestPermissions(permissions, 85);
    }

    public final void W(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        C = new FragmentHostCallback(f());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = y(inflater, container);
        setHasOptionsMenu(L);
        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        x(menu, inflater);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        F(requestCode, permissions, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        u(requestCode, resultCode, data);
    }
}
