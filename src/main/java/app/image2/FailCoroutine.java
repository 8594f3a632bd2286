/*
 * Coroutine step that passes a captured exception to the callback of the owning LoadImageCoroutine
 * through onError, returning n_2.a when a callback exists and null when it does not.
 */
package app.image2;

import Be.n_2;

import Sa.q_2;

public final class FailCoroutine extends He.j implements Oe.c_2 {

	public final LoadImageCoroutine owner;
	public final Exception exception;

	public FailCoroutine(LoadImageCoroutine owner, Exception exception, Fe.d_2 continuation) {
		super(2, continuation);
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((FailCoroutine)this.k((Fe.d_2)obj2, obj)).n(n_2.a);
	}

	/**
	 * Creates a new instance for the given completion that carries the same owner and exception.
	 */
	@Override
	public final Fe.d_2 k(Fe.d_2 completion, Object value) {
		Pe.k_2.f(completion, "completion");
		return new FailCoroutine(this.owner, this.exception, completion);
	}

	@Override
	public final Object n(Object value) {
		Ge.a_2 coroutineSuspended = Ge.a_2.COROUTINE_SUSPENDED;
		q_2.H(value);
		LoadCallback callback = this.owner.callback;
		if (callback != null) {
			Exception e = this.exception;
			callback.onError(e);
			return n_2.a;
		}
		return null;
	}
}
