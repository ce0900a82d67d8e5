/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.a;

/** A native ad request. */
public class d_2 {
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
