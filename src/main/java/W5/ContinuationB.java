/*
 * Holds the state of a suspended BaseMediaListFragment.createPagingFlow call: n keeps the resumed
 * value in intercept, sets the sign bit of write, and re-enters createPagingFlow with the same
 * fragment and this object.
 */
package W5;

public final class ContinuationB extends He.c_2 {
    public BaseMediaListFragment savedFragment;
    public Object intercept;
    public final BaseMediaListFragment fragment;
    public int write;

    public ContinuationB(BaseMediaListFragment fragment, Fe.d_2 continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object n(Object obj) {
        this.intercept = obj;
        // Flags the resumed call before re-entering the suspending function.
        this.write |= Integer.MIN_VALUE;
        return BaseMediaListFragment.createPagingFlow(this.fragment, this);
    }
}
