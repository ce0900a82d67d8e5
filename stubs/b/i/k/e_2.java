/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package b.i.k;

import android.util.Log;

public final class e_2 {
    /** Throws when the value is null. */
    public static void b(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
