/*
 * Gives a text field the app's cursor drawable.
 */
package outline;

import android.widget.TextView;

import avm.androiddukkan.mhm.R;

public class TextViewHelper {
    public static void setCursorDrawable(TextView textView) {
        textView.setTextCursorDrawable(R.drawable.cursor);
    }
}
