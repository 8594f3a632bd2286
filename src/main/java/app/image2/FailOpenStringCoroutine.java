/*
 * Coroutine step that reports a failure to the owning LoadImageCoroutine's callback as a new
 * Exception with the message "Cannot open string", returning n_2.a with a callback and null
 * without one.
 */
package app.image2;

import Be.n_2;

import Sa.q_2;

public final class FailOpenStringCoroutine extends He.j implements Oe.c_2 {

	public final LoadImageCoroutine owner;

	public FailOpenStringCoroutine(LoadImageCoroutine owner, Fe.d_2 continuation) {
		super(2, continuation);
		this.owner = owner;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((FailOpenStringCoroutine)this.k((Fe.d_2)obj2, obj)).n(n_2.a);
	}

	@Override
	public final Fe.d_2 k(Fe.d_2 completion, Object value) {
		Pe.k_2.f(completion, "completion");
		return new FailOpenStringCoroutine(this.owner, completion);
	}

	@Override
	public final Object n(Object value) {
		Ge.a_2 coroutineSuspended = Ge.a_2.COROUTINE_SUSPENDED;
		q_2.H(value);
		LoadCallback callback = this.owner.callback;
		if (callback != null) {
			// A fresh exception is built on each run, since this step holds no captured cause.
			callback.onError(new Exception("Cannot open string"));
			return n_2.a;
		}
		return null;
	}
}
