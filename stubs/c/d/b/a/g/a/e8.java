/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.g.a;

/** The mediation adapter creator handed to a native loader. */
public class e8 {
}
