// Stand-in for coordinatorlayout's CoordinatorLayout.LayoutParams under its obfuscated name: c is the gravity, d the
// anchor gravity; with no anchor view both place the view in its FrameLayout parent (see MessageBarLayout).
package androidx.coordinatorlayout.widget;

import android.widget.FrameLayout;

public class c_2 extends FrameLayout.LayoutParams {
    public int c;
    public int d;

    public c_2(int width, int height, int gravity) {
        super(width, height, gravity);
        c = gravity;
    }
}
