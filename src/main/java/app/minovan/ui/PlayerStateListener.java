package app.minovan.ui;

/** Told by the video preview's PlayerView each time the player's PlaybackState changes. */
public interface PlayerStateListener {
    /**
     * Receives the new state only; the previous state is not passed.
     */
    void onPlayerStateChanged(PlaybackState state);
}
