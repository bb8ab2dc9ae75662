// Stand-in for the material Snackbar's layout: a row holding snackbar_text and snackbar_action (layout message_bar).
package messagebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MessageBarLayout extends LinearLayout {
    public MessageBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams barParams = (CoordinatorLayout.LayoutParams) params;
            // In CoordinatorLayout, anchorGravity counts only with an anchor, but here it is
            // always merged into gravity.
            barParams.gravity |= barParams.anchorGravity;
        }
        super.setLayoutParams(params);
    }
}
