/*
 * Formats playback times through one shared builder and Formatter, and reads sizes from the
 * display for the player. init must run before formatTime, which writes into the objects init
 * creates. The size helpers read the context's or activity's display afresh on every call.
 */
package app.common.helper.media.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Formatter;
import java.util.Locale;

/** Time text and screen measures for the player. */
public class CommonUtils {
    public static StringBuilder formatBuilder;
    public static Formatter formatter;

    /** Prepares the formatter that formatTime writes through. */
    public static void init() {
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(long ms) {
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        // Clearing the shared builder keeps earlier results out: 3725000 ms is 3725 s, so 1 hour,
        // 2 minutes, 5 seconds and "1:02:05", while 65000 ms gives "01:05".
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static int dpToPx(Context context, float dp) {
        // A density of 1.5 turns 3 dp into 4.5, which rounds to 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
