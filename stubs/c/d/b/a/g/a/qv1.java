/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.g.a;

import android.content.Context;

/** Entry point: qv1.i.b.a(context, adUnitId, creator) starts a native loader. */
public class qv1 {
    public static final qv1 i = new qv1();
    public final Builders b = new Builders();

    public static class Builders {
        public yv1 a(Context context, String adUnitId, e8 creator) {
            return new yv1();
        }
    }
}
