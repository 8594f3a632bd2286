/*
 * Runnable that applies a stored width and height to a PlayerView's crop view when it runs, so the
 * resize can be posted for later.
 */
package app.minovan.ui;

import com.galdafen.droid.minovan.view.PlayerView;

public final class PlayerSizeTask implements Runnable {
    public final int height;
    public final PlayerView playerView;
    public final int width;

    @Override
    public final void run() {
        this.playerView.cropView.setSize(this.width, this.height);
    }

    /**
     * The size is fixed at construction, and run reads only these final values.
     */
    public PlayerSizeTask(PlayerView playerView, int w, int h) {
        this.playerView = playerView;
        this.width = w;
        this.height = h;
    }
}
