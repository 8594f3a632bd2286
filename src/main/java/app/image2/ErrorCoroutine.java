/*
 * Coroutine step that hands a captured exception to the owning EventStore's LoadCallback.onError,
 * returning n_2.a when a callback is set and null otherwise; the image view is not touched.
 */
package app.image2;

import Be.n_2;

import Sa.q_2;

public final class ErrorCoroutine extends He.j implements Oe.c_2 {

	public final EventStore owner;
	public final Exception exception;

	public ErrorCoroutine(EventStore owner, Exception exception, Fe.d_2 continuation) {
		super(2, continuation);
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ErrorCoroutine)this.k((Fe.d_2)obj2, obj)).n(n_2.a);
	}

	/**
	 * Copies the owner and the exception into a new instance for the given completion, so every
	 * run reports the same exception.
	 */
	@Override
	public final Fe.d_2 k(Fe.d_2 completion, Object value) {
		Pe.k_2.f(completion, "completion");
		return new ErrorCoroutine(this.owner, this.exception, completion);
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
