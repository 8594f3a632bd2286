package app.state;

import java.util.ArrayList;

/**
 * The loaded native ads, shared by the screens that show one. The media cue index that R8 merged into this class is
 * in SegmentIndex.library.java.
 */
public final class SegmentIndex {

    /**
     * Single shared index, created lazily by getInstance.
     */
    public static SegmentIndex instance;

    // the loaded native ads
    public ArrayList segments;

    /**
     * The null check runs outside the lock and is not repeated inside it, so two threads arriving
     * together can each build an index and the later assignment wins.
     */
    public static SegmentIndex getInstance() {
        if (instance == null) {
            synchronized (SegmentIndex.class) {
                SegmentIndex segmentIndex = new SegmentIndex();
                segmentIndex.segments = new ArrayList<>();
                segmentIndex.segments.clear();
                instance = segmentIndex;
            }
        }
        return instance;
    }

    public boolean hasSegments() {
        return segments.size() > 0;
    }
}
