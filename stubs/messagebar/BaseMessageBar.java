// Stand-in for the material BaseTransientBottomBar: shows its view in a parent and removes it on dismissal; a duration
// of -2 stays until dismissed, -1 times out after 1.5 s, any other after 2.75 s.
package messagebar;

import android.view.ViewGroup;

public class BaseMessageBar implements Runnable {
    public final ViewGroup parent;
    public final MessageBarLayout view;
    public final int duration;

    public BaseMessageBar(ViewGroup parent, MessageBarLayout view, int duration) {
        this.parent = parent;
        this.view = view;
        this.duration = duration;
    }

    public void show() {
        parent.addView(view);
        if (duration != -2) {
            view.postDelayed(this, duration == -1 ? 1500 : 2750);
        }
    }

    public void dispatchDismiss(int event) {
        view.removeCallbacks(this);
        parent.removeView(view);
    }

    @Override
    public void run() {
        dispatchDismiss(2);
    }
}
