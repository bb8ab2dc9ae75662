// Stand-in for appcompat's AlertDialog.Builder: builds an AppDialog from its params.
package dialog;

import android.content.Context;
import android.content.DialogInterface;

public class DialogBuilder {
    public final DialogParams params = new DialogParams();
    private final Context context;
    private final int theme;

    public DialogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public DialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    /**
     * Only the title, message and two buttons carry over, with no neutral button, items, view or
     * cancelable setting.
     */
    public AppDialog create() {
        AppDialog dialog = new AppDialog(context, theme);
        dialog.setTitle(params.title);
        dialog.setMessage(params.message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveText, params.positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeText, params.negativeListener);
        return dialog;
    }
}
