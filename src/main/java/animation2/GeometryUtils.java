/*
 * Float helpers for animation geometry: point addition, clamping, a floor modulo on truncated
 * values, interpolation through LayoutUtils, and recording a layer whose name matches into a
 * key-path result list.
 */
package animation2;

import layout.LayoutUtils;
import layer.LayerModel;
import app.core2.ItemHolder;

import android.graphics.PointF;

import java.util.ArrayList;

public abstract class GeometryUtils {
    /**
     * Shared mutable PointF, so a write to it is seen by every user.
     */
    public static final PointF ZERO_POINT;
    public static PointF addPoints(final PointF pointF, final PointF pointF2) {
        return new PointF(pointF.x + pointF2.x, pointF.y + pointF2.y);
    }

    /**
     * The result is never below n2; when n2 exceeds n3, n2 is returned.
     */
    public static float clamp(final float n, final float n2, final float n3) {
        return Math.max(n2, Math.min(n3, n));
    }

    /**
     * Both arguments are truncated to int, then truncating division is corrected so a nonzero
     * result takes the divisor's sign: floorMod(-7, 5) gives quotient -1, signs differ and
     * remainder is nonzero, so the quotient becomes -2 and the result is -7 + 10 = 3. A divisor of
     * magnitude below 1 truncates to 0 and the division throws ArithmeticException.
     */
    public static int floorMod(float v, final float n) {
        final int n2 = (int)v;
        v = n;
        final int n3 = (int)v;
        final int n4 = n2 / n3;
        int n5;
        if ((n2 ^ n3) >= 0) {
            n5 = 1;
        }
        else {
            n5 = 0;
        }
        int n6;
        if (n5 == 0 && n2 % n3 != 0) {
            n6 = n4 - 1;
        }
        else {
            n6 = n4;
        }
        return n2 - n3 * n6;
    }

    public static float lerp(final float n, final float n2, final float n3) {
        return LayoutUtils.subtractMultiplyAdd(n2, n, n3, n);
    }

    /**
     * On a name match, copies itemHolder2, appends the layer name to the copy's keys, copies that
     * again with the layer as element, and adds only the second copy to list.
     */
    public static void addKeyPathIfMatches(final ItemHolder itemHolder, final int n, final ArrayList<ItemHolder> list, final ItemHolder itemHolder2, final LayerModel layer) {
        if (itemHolder.matches(n, layer.getName())) {
            final String name = layer.getName();
            final ItemHolder itemHolder3 = new ItemHolder(itemHolder2);
            itemHolder3.keys.add(name);
            final ItemHolder itemHolder4 = new ItemHolder(itemHolder3);
            itemHolder4.element = layer;
            list.add(itemHolder4);
        }
    }

    static {
        ZERO_POINT = new PointF();
    }
}
