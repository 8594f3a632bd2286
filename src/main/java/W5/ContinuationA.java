/*
 * Holds the state of a suspended target.g call: n stores the resumed value in read, sets the sign
 * bit of write and calls target.g again with this object.
 */
package W5;

import Mc.C_2;

public final class ContinuationA extends He.c_2 {
    public Object read;
    public final C_2 target;
    public int write;

    public ContinuationA(C_2 target, Fe.d_2 continuation) {
        super(continuation);
        this.target = target;
    }

    @Override
    public final Object n(Object obj) {
        this.read = obj;
        // Flags the resumed call before re-entering the suspending function.
        this.write |= Integer.MIN_VALUE;
        return this.target.g(null, this);
    }
}
