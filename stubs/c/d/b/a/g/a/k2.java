/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.g.a;

import c.d.b.a.a.n.j;

/** Wraps the listener told when a native ad loads. */
public class k2 {
    public final j.b_2 listener;

    public k2(j.b_2 listener) {
        this.listener = listener;
    }
}
