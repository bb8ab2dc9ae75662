// Stand-in for the material Snackbar's layout: a row holding snackbar_text and snackbar_action (layout message_bar).
package messagebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.c_2;

public class MessageBarLayout extends LinearLayout {
    public MessageBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof c_2) {
            c_2 barParams = (c_2) params;
            barParams.gravity = barParams.c | barParams.d;
        }
        super.setLayoutParams(params);
    }
}
