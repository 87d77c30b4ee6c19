package id.desa.punggul.util;

import android.content.Context;
import android.widget.EditText;

import id.desa.punggul.R;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Shows the field's error icon with its message while hasError is true, and clears it
     * otherwise.
     */
    public static void toggleErrorIcon(Context context, EditText editText, boolean hasError) {
        editText.setError(hasError ? context.getString(R.string.error_field_empty) : null);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
