package app.minovan.ui;

/**
 * The video preview player's state, as PlayerView reads it from the player's callbacks and the
 * preview screen's play/pause button acts on it.
 */
public enum PlaybackState {
    /**
     * Listeners get one of these six values; a new value needs a case in every switch over them.
     */
    IDLE,
    BUFFERING,
    PLAYABLE,
    PLAYING,
    PAUSED,
    ENDED
}
