// Stand-in for coordinatorlayout's CoordinatorLayout, for its LayoutParams alone: with no anchor view, gravity and
// anchorGravity together place the view in its FrameLayout parent (see MessageBarLayout).
package androidx.coordinatorlayout.widget;

import android.widget.FrameLayout;

public class CoordinatorLayout {
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int anchorGravity;

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }
}
