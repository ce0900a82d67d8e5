package c.e.a.a;

import java.io.Serializable;

/** A media row, a video or a song: duration in ms, size in bytes. */
public class MediaRow implements Serializable {
    public String name;
    public long duration;
    public long size;
    public String artist;
    public String path;

    /** The size in bytes. */
    public long getSize() {
        return size;
    }
}
