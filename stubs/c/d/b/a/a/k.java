/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.a;

/** A native ad's video controller. */
public class k {
    public boolean a() {
        return false;
    }

    public void a(a_2 callbacks) {
    }

    public abstract static class a_2 {
        public void a() {
        }
    }
}
