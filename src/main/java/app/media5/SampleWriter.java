/*
 * Does one of two jobs, chosen by the constructor that built it. With a subtitle output, accept
 * encodes one subtitle segment, writes its bytes to the output's delegate, and then writes that
 * sample's metadata with a computed timestamp. With a PositionInfo, invoke adds a time and a byte
 * count to a listener's totals for one session. The fields source, time and amount hold the
 * output, a base timestamp and the second argument for sampleMetadata in the first job, and the
 * snapshot, milliseconds and bytes in the second. Calling the method that does not match the
 * constructor fails on the cast of source.
 */
package app.media5;

import codec.CueEncoder;

import cues.SegmentData;

import java.util.HashMap;

import media.Timeline;

import mediautil.Assertions;
import mediautil.Consumer;
import mediautil.ParsableByteArray;
import mediautil.SubscriberAction;

import source.MediaSourceConfig;

import subtitle.Segment;
import subtitle.SubtitleOutput;

public final class SampleWriter implements SubscriberAction, Consumer {

    public final Object source;

    public final long time;
    public final int amount;

    public SampleWriter(SubtitleOutput subtitleOutput, long time, int amount) {
        this.source = subtitleOutput;
        this.time = time;
        this.amount = amount;
    }

    @Override
    public void accept(Object obj) {
        Segment segment = (Segment) obj;
        SubtitleOutput subtitleOutput = (SubtitleOutput) this.source;
        // A format must be set before any segment is written; if it is null, this throws before
        // any bytes reach the delegate.
        Assertions.checkStateNotNull(subtitleOutput.currentFormat);
        SegmentData cues = segment.cues;
        subtitleOutput.encoder.getClass();
        byte[] bytes = CueEncoder.encode(cues, segment.durationUs);
        ParsableByteArray scratch = subtitleOutput.scratch;
        scratch.getClass();
        // The shared scratch buffer is reset around the encoded bytes, and bytes.length of them
        // are passed as sample data.
        scratch.reset(bytes.length, bytes);
        subtitleOutput.delegate.sampleData(bytes.length, scratch);
        long j = this.time;
        long j2 = segment.startTimeUs;
        // When the start time is -9223372036854775807, the format's offset must be Long.MAX_VALUE,
        // and the base time is used unchanged. Otherwise, with offset Long.MAX_VALUE, the start
        // time is added to the base, so 1000 + 250 gives 1250. With any other offset, the base is
        // ignored and start plus offset is used, so 250 + 40 gives 290.
        if (j2 == -9223372036854775807L) {
            Assertions.checkState(subtitleOutput.currentFormat.subsampleOffsetUs == Long.MAX_VALUE);
        } else {
            long offset = subtitleOutput.currentFormat.subsampleOffsetUs;
            if (offset == Long.MAX_VALUE) {
                j += j2;
            } else {
                j = j2 + offset;
            }
        }
        subtitleOutput.delegate.sampleMetadata(j, this.amount, bytes.length, 0, null);
    }

    @Override
    public void invoke(Object obj) {
        MetricsListener listener = (MetricsListener) obj;
        listener.getClass();
        PositionInfo positionInfo = (PositionInfo) this.source;
        MediaSourceConfig mediaSourceConfig = positionInfo.periodId;
        // Without a period id, nothing is recorded. Both maps are keyed by the session id, and a
        // missing entry counts as zero. For example, a first report of 120 ms and 4000 bytes
        // stores 120 and 4000, and a second report of 80 ms and 1000 bytes makes 200 and 5000.
        if (mediaSourceConfig != null) {
            Timeline timeline = positionInfo.timeline;
            String sessionId = listener.sessionManager.getSessionId(timeline, mediaSourceConfig);
            HashMap map = listener.bandwidthTimeMs;
            Long l = (Long) map.get(sessionId);
            HashMap map2 = listener.bandwidthBytes;
            Long l2 = (Long) map2.get(sessionId);
            map.put(sessionId, Long.valueOf((l == null ? 0L : l.longValue()) + this.time));
            map2.put(sessionId, Long.valueOf((l2 != null ? l2.longValue() : 0L) + this.amount));
        }
    }

    /**
     * The last argument is not stored.
     */
    public SampleWriter(PositionInfo positionInfo, int amount, long time, long extra) {
        this.source = positionInfo;
        this.amount = amount;
        this.time = time;
    }
}
