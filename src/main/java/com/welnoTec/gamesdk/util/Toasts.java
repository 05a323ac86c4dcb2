/*
 * Shows a short or long toast from either a string resource id or a literal string, so resource
 * ids and runtime text go through the same call.
 */
package com.welnoTec.gamesdk.util;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

    /**
     * An Integer is resolved as a string resource id; any other type, null included, shows
     * nothing.
     */
    public static void makeText(Context context, Object message) {
        if (message instanceof Integer) {
            Toast.makeText(context, context.getResources().getString((Integer) message), Toast.LENGTH_SHORT).show();
        } else if (message instanceof String) {
            Toast.makeText(context, (String) message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void makeTextLong(Context context, Object message) {
        if (message instanceof Integer) {
            Toast.makeText(context, context.getResources().getString((Integer) message), Toast.LENGTH_LONG).show();
        } else if (message instanceof String) {
            Toast.makeText(context, (String) message, Toast.LENGTH_LONG).show();
        }
    }
}
