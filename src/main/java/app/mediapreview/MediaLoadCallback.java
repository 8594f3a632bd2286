package app.mediapreview;

import Be.n_2;

import We.v_2;

import app.util5.CommonUtils;

import app.view.binding.SimpleMediaPreviewBinding;

import imageload.ColorConfig;

/**
 * Two-step request setup: mode 0 configures the request and chains a mode 1 instance, which
 * attaches AudioVisibilityListener as the result callback.
 */
public final class MediaLoadCallback implements Oe.b_2 {
    public final boolean result;
    public final SimpleMediaPreviewFragment owner;
    public final int _Dispatcher;

    public MediaLoadCallback(SimpleMediaPreviewFragment owner, boolean result, int mode) {
        this._Dispatcher = mode;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final Object invoke(Object res) {
        n_2 unit = n_2.a;
        boolean result = this.result;
        SimpleMediaPreviewFragment owner = this.owner;
        switch(this._Dispatcher) {
            case 0: {
                C2.i_2 builder = (C2.i_2)res;
                v_2[] properties = SimpleMediaPreviewFragment.wasPlayingProperties;
                CommonUtils.applyDefaultTheme(builder);
                builder.r = false;
                int width = ((SimpleMediaPreviewBinding) owner.getBinding()).audioVideoCardView.getWidth();
                // Width 0 from a view not yet laid out is raised to 1.
                if (width < 1) {
                    width = 1;
                }

                int height = ((SimpleMediaPreviewBinding) owner.getBinding()).audioVideoCardView.getWidth();
                if (height < 1) {
                    height = 1;
                }

                // Both dimensions are fixed, unlike the image preview request, which leaves the
                // height unbounded.
                D2.h_2 size = new D2.h_2(new D2.a_2(width), new D2.a_2(height));
                builder.K = new D2.e_2(size);
                builder.M = null;
                builder.N = null;
                builder.O = null;
                // result is passed unchanged to the mode 1 step.
                CommonUtils.configure(builder, new MediaLoadCallback(owner, result, 1));
                break;
            }
            default: {
                ColorConfig colorConfig = (ColorConfig)res;
                v_2[] properties = SimpleMediaPreviewFragment.wasPlayingProperties;
                colorConfig.onResult = new AudioVisibilityListener(owner, result);
                break;
            }
        }

        return unit;
    }
}
