/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.d.b.a.g.a.yv1;

/** The native ad loader. */
public class c_2 {
    private final yv1 loader;

    public c_2(Context context, yv1 loader) {
        this.loader = loader;
    }

    /** Reports the failure on the main thread after this call returns. */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loader.failureListener != null) {
                    loader.failureListener.listener.a(3);
                }
            }
        });
    }
}
