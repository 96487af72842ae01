// Stand-in for StatusBarUtil (not served by any registry): sets the window's status bar colour.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** alpha 0..255 darkens the colour, from unchanged to black. Before API 21 nothing changes. */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            float a = 1 - alpha / 255f;
            window.setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5f),
                    (int) (Color.green(color) * a + 0.5f), (int) (Color.blue(color) * a + 0.5f)));
        }
    }
}
