/*
 * Handles popup dismissal for three kinds of owner, chosen by kind: 0 for EmojiState, 1 for
 * PopupHolder and any other value for EmojiDialog. Each branch sets the owner's popupWindow field
 * to null.
 */
package app.emoji.search;

import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final Object owner;
    public final int kind;

    public DismissListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public void onDismiss() {
        switch (this.kind) {
            case 0: {
                EmojiState owner = (EmojiState) this.owner;
                // The callback runs before the window is dismissed and cleared, so it still sees
                // the popup reference.
                owner.onPopupDismissed.invoke();
                PopupWindow popupWindow = owner.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                owner.popupWindow = null;
                break;
            }
            case 1: {
                PopupHolder owner = (PopupHolder) this.owner;
                owner.popupWindow = null;
                break;
            }
            default: {
                EmojiDialog owner = (EmojiDialog) this.owner;
                owner.popupWindow = null;
                // Throws NullPointerException when callback is null; otherwise the result is
                // unused.
                owner.callback.getClass();
                break;
            }
        }
    }

}
