package id.desa.punggul.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * The app's dialogs; the caller shows them.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    public static Dialog createGenericErrorDialog(Context context, String message) {
        return createGenericErrorDialog(context, message, null);
    }

    /**
     * The listener runs when OK is pressed; it may be null.
     */
    public static Dialog createGenericErrorDialog(Context context, String message,
                                                  DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage(message)
                .setNeutralButton("OK", listener)
                .create();
    }

    /**
     * Shows the view (a picker) under the title; the listener runs when OK is pressed.
     */
    public static Dialog createCustomDialog(Context context, String title, View view,
                                            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Batal", null)
                .create();
    }
}
