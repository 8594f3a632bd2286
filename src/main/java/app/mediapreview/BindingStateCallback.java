package app.mediapreview;

import Be.n_2;

import We.v_2;

import app.view.binding.SimpleMediaPreviewBinding;

/**
 * Copies a Boolean into the binding: mode 0 sets the play button's activated state, other modes
 * enable or disable the control view.
 */
public final class BindingStateCallback implements Oe.b_2 {
    public final SimpleMediaPreviewBinding binding;
    public final int _Dispatcher;

    public BindingStateCallback(SimpleMediaPreviewBinding binding, int mode) {
        this._Dispatcher = mode;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object value) {
        n_2 unit = n_2.a;
        SimpleMediaPreviewBinding binding = this.binding;
        int _Dispatcher = this._Dispatcher;
        // A null value throws on unboxing.
        boolean result = (Boolean)value;
        switch(_Dispatcher) {
            case 0: {
                v_2[] properties = SimpleMediaPreviewFragment.wasPlayingProperties;
                binding.playButton.setActivated(result);
                break;
            }
            default: {
                v_2[] properties = SimpleMediaPreviewFragment.wasPlayingProperties;
                binding.controlView.setEnabled(result);
                break;
            }
        }

        return unit;
    }
}
