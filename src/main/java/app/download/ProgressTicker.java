/*
 * A coroutine block that reports download progress once when it runs. invoke copies the block onto
 * the given continuation through k, then runs the copy's n with Be.n_2.a and returns that value. n
 * hands the callback a Progress built from totalProvider's g field and the downloaded count.
 */
package app.download;

import com.galdafen.droid.common.network.data.Progress;

public final class ProgressTicker extends He.j implements Oe.c_2 {
    public final Oe.b_2 callback;
    public final long downloaded;
    public final Pe.u_2 totalProvider;

    public ProgressTicker(Oe.b_2 callback, long downloaded, Pe.u_2 totalRef, Fe.d_2 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.downloaded = downloaded;
        this.totalProvider = totalRef;
    }

    @Override
    public final Fe.d_2 k(Fe.d_2 continuation, Object obj) {
        return new ProgressTicker(this.callback, this.downloaded, this.totalProvider, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ProgressTicker progressEmitter = (ProgressTicker) k((Fe.d_2) continuation, (hg.B_2) obj);
        Be.n_2 unit = Be.n_2.a;
        progressEmitter.n(unit);
        return unit;
    }

    @Override
    public final Object n(Object obj) {
        Ge.a_2 coroutineSingletons = Ge.a_2.COROUTINE_SUSPENDED;
        Sa.q_2.H(obj);
        // g is read at run time, so a total updated in the shared holder after construction is the
        // one reported.
        this.callback.invoke(new Progress(this.totalProvider.g, this.downloaded));
        return Be.n_2.a;
    }
}
