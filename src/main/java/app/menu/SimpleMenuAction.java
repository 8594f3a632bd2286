/*
 * Menu entry with no behavior of its own: it keeps the inherited execute, which does nothing.
 */
package app.menu;

import android.content.Context;

public final class SimpleMenuAction extends MenuAction {
    public SimpleMenuAction(Context context, String label, int iconRes) {
        super(context, label, iconRes);
    }
}
