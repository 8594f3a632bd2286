/*
 * Holds an immutable snapshot of a playback position: a sequence number, the current and previous
 * timeline with their window index and period id, and the position, content position and duration
 * in microseconds. equals compares all ten fields, the primitive ones with == and the object ones
 * through BitmapUtils.equal. hashCode combines the same ten values, so two snapshots that are
 * equal hash alike and can be used as map keys.
 */
package app.media5;

import java.util.Arrays;

import media.Timeline;

import source.MediaSourceConfig;

import util.BitmapUtils;

public final class PositionInfo {
    public final long contentPositionUs;
    public final long durationUs;
    public final MediaSourceConfig periodId;
    public final long positionUs;
    public final MediaSourceConfig previousPeriodId;
    public final int previousWindowIndex;
    /**
     * It is compared first in equals, so two snapshots with different sequence numbers never
     * match, even at the same position.
     */
    public final long sequence;
    public final Timeline timeline;
    public final int windowIndex;
    public final Timeline previousTimeline;

    public PositionInfo(long sequence, Timeline timeline, int windowIndex, MediaSourceConfig periodId, long positionUs, Timeline previousTimeline, int previousWindowIndex, MediaSourceConfig previousPeriodId, long contentPositionUs, long durationUs) {
        this.sequence = sequence;
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.previousTimeline = previousTimeline;
        this.previousWindowIndex = previousWindowIndex;
        this.previousPeriodId = previousPeriodId;
        this.contentPositionUs = contentPositionUs;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and any object whose runtime class is not exactly PositionInfo.
        if (obj == null || PositionInfo.class != obj.getClass()) {
            return false;
        }
        PositionInfo positionInfo = (PositionInfo) obj;
        return this.sequence == positionInfo.sequence && this.windowIndex == positionInfo.windowIndex && this.positionUs == positionInfo.positionUs && this.previousWindowIndex == positionInfo.previousWindowIndex && this.contentPositionUs == positionInfo.contentPositionUs && this.durationUs == positionInfo.durationUs && BitmapUtils.equal(this.timeline, positionInfo.timeline) && BitmapUtils.equal(this.periodId, positionInfo.periodId) && BitmapUtils.equal(this.previousTimeline, positionInfo.previousTimeline) && BitmapUtils.equal(this.previousPeriodId, positionInfo.previousPeriodId);
    }

    @Override
    public final int hashCode() {
        // Boxing the fields into an Object array lets Arrays.hashCode combine all ten; a null
        // timeline or period id counts as 0 in its slot.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.sequence), this.timeline, Integer.valueOf(this.windowIndex), this.periodId, Long.valueOf(this.positionUs), this.previousTimeline, Integer.valueOf(this.previousWindowIndex), this.previousPeriodId, Long.valueOf(this.contentPositionUs), Long.valueOf(this.durationUs)});
    }
}
