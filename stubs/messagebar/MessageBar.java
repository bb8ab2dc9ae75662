// Stand-in for the material Snackbar: a message bar in the nearest FrameLayout at or above the given view.
package messagebar;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import avm.androiddukkan.mhm.R;

public class MessageBar extends BaseMessageBar implements View.OnClickListener {
    private View.OnClickListener action;

    private MessageBar(ViewGroup parent, MessageBarLayout view, int duration) {
        super(parent, view, duration);
    }

    public static MessageBar make(View view, CharSequence text, int duration) {
        // Takes the nearest FrameLayout, while Snackbar prefers the content frame or a
        // CoordinatorLayout.
        while (!(view instanceof FrameLayout)) {
            view = (View) view.getParent();
        }
        ViewGroup parent = (ViewGroup) view;
        MessageBarLayout layout = (MessageBarLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_bar, parent, false);
        layout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        ((TextView) layout.findViewById(R.id.snackbar_text)).setText(text);
        return new MessageBar(parent, layout, duration);
    }

    public MessageBar setAction(CharSequence text, View.OnClickListener listener) {
        action = listener;
        Button button = (Button) view.findViewById(R.id.snackbar_action);
        button.setText(text);
        // The button is always shown here, while Snackbar hides it for empty text or a null
        // listener.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View button) {
        action.onClick(button);
        dispatchDismiss(1);
    }
}
