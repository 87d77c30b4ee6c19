package id.desa.punggul.util;

import android.util.Log;

import timber.log.Timber;

/**
 * Sends Timber's lines to the Android log under one tag; Timber has already added the stack
 * trace of a logged Throwable to the message.
 */
public class TimberTree extends Timber.Tree {

    private static final String DEFAULT_TAG = "SmartVillage";

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
