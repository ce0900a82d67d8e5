/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.a;

/** Told when a native ad fails to load. */
public abstract class b_2 {
    public void a(int errorCode) {
    }
}
