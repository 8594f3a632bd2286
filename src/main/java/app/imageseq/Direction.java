package app.imageseq;

/** Order in which ImageSequencePlayer's frame cursor walks the frames. */
public enum Direction {
    /**
     * The declared order fixes each constant's ordinal, so reordering changes ordinal() values.
     */
    FORWARD,
    REVERSE,
    LOOP
}
