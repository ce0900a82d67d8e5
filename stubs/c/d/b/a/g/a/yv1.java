/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the internal names that SongActivity calls; no native ad ever fills. */
package c.d.b.a.g.a;

import android.os.RemoteException;

/** A native loader being built: its listeners, then G0() builds it. */
public class yv1 {
    public k2 loadListener;
    public vu1 failureListener;

    public void a(k2 listener) throws RemoteException {
        loadListener = listener;
    }

    public void a(vu1 listener) throws RemoteException {
        failureListener = listener;
    }

    public yv1 G0() throws RemoteException {
        return this;
    }
}
