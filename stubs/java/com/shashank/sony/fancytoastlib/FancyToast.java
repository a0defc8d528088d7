// Replacement for the FancyToast library, which the registry does not serve: a plain android.widget.Toast with the text; the type and icon are not drawn.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast {
    public static final int INFO = 2;
    public static final int ERROR = 4;

    public static Toast makeText(Context context, String message, int duration, int type, boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
