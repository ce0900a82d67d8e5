/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.g.a;

import android.graphics.drawable.Drawable;

import c.d.b.a.a.n.j;

/** A native ad as loaded, with its icon in c_4. */
public abstract class d2 extends j {
    public Icon c_4;

    public static class Icon {
        public Drawable b_4;
    }
}
