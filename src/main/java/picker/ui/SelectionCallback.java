package picker.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;


// The type value selects which of the callback bodies runs.
public final class SelectionCallback implements Function1 {
    /**
     * Selects one of the switch branches, and the meaning of source, kind and context depends on
     * this value.
     */
    public final int type;
    public final Object source;
    public final Object kind;
    public final Object context;

    public SelectionCallback(Object source, Object kind, Object context, int type) {
        this.type = type;
        this.source = source;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        Object context = this.context;
        Object source = this.source;
        Object kind = this.kind;
        switch (this.type) {
            case 0:
                Function1 callback = (Function1) kind;
                // When focus is gained, the follow-up is posted so it runs after the view settles,
                // and when focus is not gained the callback immediately gets false.
                if (((Boolean) arg).booleanValue()) {
                    InputMethodManager manager = (InputMethodManager) context;
                    View sourceView = (View) source;
                    sourceView.post(() -> {
                        sourceView.requestFocus();
                        manager.showSoftInput(sourceView, InputMethodManager.SHOW_IMPLICIT);
                        callback.invoke(Boolean.TRUE);
                    });
                } else {
                    callback.invoke(Boolean.FALSE);
                }
                return unit;
            default:
                return unit;
        }
    }
}
