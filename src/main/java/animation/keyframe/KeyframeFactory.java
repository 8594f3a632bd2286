/*
 * Turns a stored keyframe list into one of several animation kinds, picked by an integer code
 * fixed at construction.
 */
package animation.keyframe;

import animation.BaseKeyframeAnimation;
import animation.KeyframeAnimation;
import animation.ListKeyframeAnimation;
import animation.TypedKeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

import ads.holder.TypedHolder;

public final class KeyframeFactory extends TypedHolder {
    public final int type2;

    public KeyframeFactory(int type, ArrayList arrayList) {
        // The holder always receives 2 as its own type; the caller's code is kept separately in
        // type2, and only type2 steers createKeyframes.
        super(arrayList, 2);
        this.type2 = type;
    }

    @Override
    public final BaseKeyframeAnimation createKeyframes() {
        // Codes 0 and 2 give KeyframeAnimation with 0 and 1, codes 1, 3 and 4 give
        // TypedKeyframeAnimation with 0, 1 and 2, code 5 gives ListKeyframeAnimation, and any
        // other code gives KeyframeAnimation with 2; for example, code 3 builds new
        // TypedKeyframeAnimation(1, list).
        switch (this.type2) {
            case 0:
                return new KeyframeAnimation(0, (List) this.value);
            case 1:
                return new TypedKeyframeAnimation(0, (List) this.value);
            case 2:
                return new KeyframeAnimation(1, (List) this.value);
            case 3:
                return new TypedKeyframeAnimation(1, (List) this.value);
            case 4:
                return new TypedKeyframeAnimation(2, (List) this.value);
            case 5:
                return new ListKeyframeAnimation((List) this.value);
            default:
                return new KeyframeAnimation(2, (List) this.value);
        }
    }
}
