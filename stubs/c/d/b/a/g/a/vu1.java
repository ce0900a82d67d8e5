/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.g.a;

import c.d.b.a.a.b_2;

/** Wraps the listener told when a native ad fails. */
public class vu1 {
    public final b_2 listener;

    public vu1(b_2 listener) {
        this.listener = listener;
    }
}
