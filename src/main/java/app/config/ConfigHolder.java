/*
 * Holds a segment configuration built from a list, with one shared DEFAULT instance that is built
 * from the empty segment list when the class initializes.
 */
package app.config;

import segments.SegmentInfo;
import segments.SegmentData;
import segments.EmptySegments;

import java.util.List;

import util.LongArrays;

public final class ConfigHolder {
    public static final ConfigHolder DEFAULT;
    public final SegmentData config;

    static {
        SegmentInfo info = SegmentData.DEFAULT_INFO;
        DEFAULT = new ConfigHolder(EmptySegments.INSTANCE);
        LongArrays.toRadixKey(0);
        LongArrays.toRadixKey(1);
    }

    public ConfigHolder(List data) {
        this.config = SegmentData.from(data);
    }
}
