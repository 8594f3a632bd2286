/*
 * Holds two static shared instances of different types, each built with the argument 6.
 */
package timing;

import brush.BrushEditorView;
import permission.Permission;

public abstract class Clocks {

    public static final Permission elapsedTimer = new Permission(6);

    public static final BrushEditorView wallTimer = new BrushEditorView(6);

}
