package c.e.a.a;

import java.io.Serializable;

/** A media row, a video or a song: b name, c_4 duration in ms, d size in bytes, e artist, f path. */
public class z implements Serializable {
    public String b;
    public long c_4;
    public long d;
    public String e;
    public String f;

    /** The size in bytes. */
    public long a() {
        return d;
    }
}
