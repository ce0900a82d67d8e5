/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.a.n;

import c.d.b.a.a.k;
import com.google.android.gms.ads.MediaContent;

/** A loaded native ad: destroy, advertiser, body, call to action, headline, media, price, stars, store, video. */
public abstract class j {
    public abstract void a();
    public abstract String b();
    public abstract String c();
    public abstract String d();
    public abstract String e();
    public abstract MediaContent f();
    public abstract String g();
    public abstract Double h();
    public abstract String i();
    public abstract k j();

    /** Told when a native ad has loaded. */
    public interface b_2 {
        void a(j ad);
    }
}
