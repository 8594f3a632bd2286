/*
 * Base for a menu entry that holds its context, label and icon resource; execute does nothing
 * unless a subclass overrides it.
 */
package app.menu;

import android.content.Context;

public abstract class MenuAction {

    public final Context context;
    public final String label;
    public final int iconRes;

    public MenuAction(Context context, String label, int iconRes) {
        this.context = context;
        this.label = label;
        this.iconRes = iconRes;
    }

    public void execute() {
    }
}
