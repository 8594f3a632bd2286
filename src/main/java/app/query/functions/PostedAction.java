package app.query.functions;

import app.view.binding.LinearProgressFourFrameBinding;
import app.view.binding.LinearProgressRecyclerBinding;

/**
 * Posted by ValueMapper kinds 20 and 21 once a progress indicator is visible but transparent: after
 * layout it fades the indicator in. Kind 17 is the collection indicator, 18 the tab indicator.
 */
public final class PostedAction implements Runnable {
    public final Object binding;
    public final int kind;

    public PostedAction(Object binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The binding cast must match the kind, or it throws ClassCastException. Any kind other
        // than 17 or 18 does nothing.
        switch (kind) {
            case 17:
                ((LinearProgressFourFrameBinding) binding).progress.animate().alpha(1.0f);
                return;
            case 18:
                ((LinearProgressRecyclerBinding) binding).progress.animate().alpha(1.0f);
                return;
            default:
        }
    }
}
