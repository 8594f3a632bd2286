/*
 * Holds the suspended state of fetchPageRange, saving its locals and resume point between
 * suspensions.
 */
package app.picker.paging;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import pagination.PageResult;

public final class SuspendContinuation extends ContinuationImpl {
    public MediaPagingSource L$0;
    public PageResult L$1;
    public int L$2;
    public int I$0;
    public int label;
    public Object result;
    public final MediaPagingSource this$0;

    public SuspendContinuation(MediaPagingSource mediaPagingSource, Continuation continuation) {
        super(continuation);
        this.this$0 = mediaPagingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks this continuation as being resumed, so fetchPageRange
        // continues from label.
        label |= Integer.MIN_VALUE;
        return MediaPagingSource.fetchPageRange(this.this$0, null, this);
    }
}
