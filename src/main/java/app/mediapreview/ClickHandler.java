/*
 * Click listener with three behaviours chosen by the mode. Modes 1 and 0 both ask the owner to
 * schedule a dismissal, but only while its preview is visible, and differ only in whether the
 * stored view is cast to AppCompatImageView or BlurView. Any other mode toggles the owner's player
 * between playing and paused.
 */
package app.mediapreview;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.player.PlayerViewModel;

import com.galdafen.droid.common.widget.blurview.BlurView;

public final class ClickHandler implements View.OnClickListener {
    public final View view;
    public final SimpleMediaPreviewFragment owner;
    public final int _Dispatcher;

    public ClickHandler(View view, SimpleMediaPreviewFragment owner, int mode) {
        this._Dispatcher = mode;
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final void onClick(View clicked) {
        switch(this._Dispatcher) {
            case 1: {
                // The cast throws ClassCastException if the stored view has another type, even
                // though the result is not used.
                AppCompatImageView imageView = (AppCompatImageView)this.view;
                BasePreviewFragment owner = this.owner;
                if(owner.isPreviewVisible()) {
                    owner.scheduleDismiss();
                }

                break;
            }
            case 0: {
                BlurView blurView = (BlurView)this.view;
                BasePreviewFragment fragment = this.owner;
                if(fragment.isPreviewVisible()) {
                    fragment.scheduleDismiss();
                }

                break;
            }
            default: {
                AppCompatImageView imageView = (AppCompatImageView)this.view;
                PlayerViewModel playerViewModel = this.owner.getViewModel();
                // While playing, a click only clears playWhenReady, which pauses without changing
                // the position.
                if(playerViewModel.getPlayer().isPlaying()) {
                    playerViewModel.getPlayer().setPlayWhenReady(false);
                }
                else {
                    // Playback at the end starts again from the beginning
                    if(playerViewModel.getPlayer().getDuration() > 0L && playerViewModel.getPlayer().getCurrentPosition() >= playerViewModel.getPlayer().getDuration()) {
                        playerViewModel.getPlayer().seekTo(0L);
                    }

                    playerViewModel.getPlayer().setPlayWhenReady(true);
                }

                break;
            }
        }
    }
}
