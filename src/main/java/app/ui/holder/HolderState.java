package app.ui.holder;

/**
 * The state of a bound view holder or of one of its flags: not known yet, on, or off.
 */
public enum HolderState {
    /**
     * UNKNOWN means neither on nor off has been decided yet.
     */
    UNKNOWN,
    ENABLED,
    DISABLED,
}
