/*
 * A coroutine block that reports download progress once when it runs. invoke copies the block onto
 * the given continuation through k, then runs the copy's n with Be.n_2.a and returns that value. n
 * builds a Progress from totalProvider's g field and the fixed downloaded count and passes it to
 * the callback.
 */
package app.download;

import com.galdafen.droid.common.network.data.Progress;

public final class ProgressEmitter extends He.j implements Oe.c_2 {
    public final Oe.b_2 callback;
    public final long downloaded;
    public final Pe.u_2 totalProvider;

    public ProgressEmitter(Oe.b_2 callback, long downloaded, Pe.u_2 totalRef, Fe.d_2 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.downloaded = downloaded;
        this.totalProvider = totalRef;
    }

    @Override
    public final Fe.d_2 k(Fe.d_2 continuation, Object obj) {
        return new ProgressEmitter(this.callback, this.downloaded, this.totalProvider, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ProgressEmitter progressUpdater = (ProgressEmitter) k((Fe.d_2) continuation, (hg.B_2) obj);
        Be.n_2 unit = Be.n_2.a;
        progressUpdater.n(unit);
        return unit;
    }

    @Override
    public final Object n(Object obj) {
        Ge.a_2 coroutineSingletons = Ge.a_2.COROUTINE_SUSPENDED;
        Sa.q_2.H(obj);
        // The total is read from totalProvider.g when n runs, not at construction, so it reflects
        // whatever value the shared holder has at that moment.
        this.callback.invoke(new Progress(this.totalProvider.g, this.downloaded));
        return Be.n_2.a;
    }
}
