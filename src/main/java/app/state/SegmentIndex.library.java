/*
 * Library code that R8 merged into SegmentIndex (media3's cue segment index); kept verbatim beside the app's
 * native-ad list in SegmentIndex.java. It stays out of the build: nothing on the app's path calls it.
 */
package app.state;

import collect.EmptySegments;
import collect.ListUtil;
import collect.SegmentData;
import source.SegmentSource;
import timing.Segment;
import util.Assertions;

import java.util.ArrayList;

// A time of -9223372036854775807L means the time is not set.
public final class SegmentIndex implements SegmentSource {

    /**
     * Single shared instance slot; nothing in this class assigns or reads it.
     */
    public static SegmentIndex instance;

    // segments kept sorted by start time
    public ArrayList segments;


    /**
     * Scans from the front for the first segment whose start is strictly greater than time and
     * returns its index, or the list size when there is none, so every segment before that index
     * starts at or before time. With starts 0, 10, 20 and time 10, index 1 fails the strict test
     * and 2 is returned.
     */
    public int indexOfAfter(long time) {
        int i = 0;
        while (true) {
            ArrayList list = this.segments;
            if (i >= list.size()) {
                return list.size();
            }
            if (time < ((Segment) list.get(i)).startTime) {
                return i;
            }
            i++;
        }
    }

    /**
     * Returns the next time after time at which the covering segment can change: the first start,
     * the next start, or an earlier end of the segment before it. Long.MIN_VALUE means no further
     * change.
     */
    @Override
    public final long nextStart(long time) {
        ArrayList list = this.segments;
        if (list.isEmpty()) {
            return Long.MIN_VALUE;
        }
        long firstStart = ((Segment) list.get(0)).startTime;
        if (time < firstStart) {
            return firstStart;
        }
        int i = 1;
        while (true) {
            long result = Long.MIN_VALUE;
            if (i < list.size()) {
                Segment segment = (Segment) list.get(i);
                long start = segment.startTime;
                if (time < start) {
                    long previousEnd = ((Segment) list.get(i - 1)).endTime;
                    // An unset end never counts. With segments 0 to 5 and 10 onward and time 3,
                    // the next start is 10, but the end 5 lies between them, so 5 is returned.
                    if (previousEnd != -9223372036854775807L && previousEnd > time && previousEnd < start) {
                        start = previousEnd;
                    }
                    return start;
                }
                i++;
            } else {
                long lastEnd = ((Segment) ListUtil.last(list)).endTime;
                if (lastEnd != -9223372036854775807L && time < lastEnd) {
                    result = lastEnd;
                }
                return result;
            }
        }
    }

    /**
     * The last segment starting at or before time supplies its items while it still covers time.
     * Before the first start, or in a gap after its end, the empty result comes back.
     */
    @Override
    public final SegmentData segmentAt(long time) {
        int index = indexOfAfter(time);
        if (index == 0) {
            return EmptySegments.INSTANCE;
        }

        Segment segment = (Segment) this.segments.get(index - 1);
        long end = segment.endTime;
        if (end == -9223372036854775807L || time < end) {
            return segment.items;
        }
        return EmptySegments.INSTANCE;
    }

    /**
     * Inserts after the last segment whose start is not greater, so the list stays sorted and
     * equal starts keep their arrival order. Returns true only if the new segment covers time and
     * no segment placed after it has already started, since segmentAt would pick that later one.
     */
    @Override
    public final boolean add(Segment segment, long time) {
        long start = segment.startTime;
        Assertions.check(start != -9223372036854775807L);
        long end = segment.endTime;
        boolean active = start <= time && (end == -9223372036854775807L || time < end);
        ArrayList list = this.segments;

        int index = list.size() - 1;
        while (true) {
            if (index < 0) {
                list.add(0, segment);
                break;
            }
            long otherStart = ((Segment) list.get(index)).startTime;
            if (start >= otherStart) {
                list.add(index + 1, segment);
                break;
            }
            if (otherStart <= time) {
                active = false;
            }
            index--;
        }
        return active;
    }

    @Override
    public final void clear() {
        this.segments.clear();
    }

    /**
     * Returns the latest start or end at or before time, or the unset value when the list is empty
     * or time precedes the first start. With segments 0 to 5 and 10 onward and time 7, the end 5
     * is returned.
     */
    @Override
    public final long previousStart(long time) {
        ArrayList list = this.segments;
        if (!list.isEmpty() && time >= ((Segment) list.get(0)).startTime) {
            int i = 1;
            while (i < list.size()) {
                long start = ((Segment) list.get(i)).startTime;
                if (time == start) {
                    return start;
                }
                if (time < start) {
                    Segment segment = (Segment) list.get(i - 1);
                    long end = segment.endTime;
                    if (end == -9223372036854775807L || end > time) {
                        return segment.startTime;
                    }
                    return end;
                }
                i++;
            }
            Segment lastSegment = (Segment) ListUtil.last(list);
            long lastEnd = lastSegment.endTime;
            return (lastEnd == -9223372036854775807L || time < lastEnd) ? lastSegment.startTime : lastEnd;
        }
        return -9223372036854775807L;
    }

    /**
     * Drops every segment before the last one starting at or before time, which may still cover
     * time.
     */
    @Override
    public final void removeBefore(long time) {
        // subList excludes index - 1, so the last segment starting at or before time stays. With
        // starts 0, 10, 20 and time 15, index is 2 and only the first segment is removed.
        int index = indexOfAfter(time);
        if (index > 0) {
            this.segments.subList(0, index - 1).clear();
        }
    }
}
