/*
 * Kotlin one-argument callback that applies a Boolean to the preview binding: mode 0 sets
 * playButton's activated state, and any other mode enables or disables controlView.
 */
package app.mediapreview;

import kotlin.Unit;

import app.view.binding.SimpleMediaPreviewBinding;

public final class BindingStateCallback implements kotlin.jvm.functions.Function1 {
    public final SimpleMediaPreviewBinding binding;
    public final int _Dispatcher;

    public BindingStateCallback(SimpleMediaPreviewBinding binding, int mode) {
        this._Dispatcher = mode;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        SimpleMediaPreviewBinding binding = this.binding;
        int _Dispatcher = this._Dispatcher;
        // The argument must be a non-null Boolean; unboxing null throws NullPointerException.
        boolean result = (Boolean)value;
        switch(_Dispatcher) {
            case 0: {
                binding.playButton.setActivated(result);
                break;
            }
            default: {
                binding.controlView.setEnabled(result);
                break;
            }
        }

        return unit;
    }
}
