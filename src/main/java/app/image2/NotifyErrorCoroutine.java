/*
 * Coroutine step that forwards a captured exception to the owning SessionInfo's callback through
 * onError, returning n_2.a when a callback is present and null otherwise, without changing the
 * image view.
 */
package app.image2;

import Be.n_2;

import Sa.q_2;

public final class NotifyErrorCoroutine extends He.j implements Oe.c_2 {

	public final SessionInfo owner;
	public final Exception exception;

	public NotifyErrorCoroutine(SessionInfo owner, Exception exception, Fe.d_2 continuation) {
		super(2, continuation);
		this.owner = owner;
		this.exception = exception;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((NotifyErrorCoroutine)this.k((Fe.d_2)obj2, obj)).n(n_2.a);
	}

	/**
	 * Builds a new instance for the given completion that keeps the same owner and exception.
	 */
	@Override
	public final Fe.d_2 k(Fe.d_2 completion, Object value) {
		Pe.k_2.f(completion, "completion");
		return new NotifyErrorCoroutine(this.owner, this.exception, completion);
	}

	@Override
	public final Object n(Object value) {
		Ge.a_2 coroutineSuspended = Ge.a_2.COROUTINE_SUSPENDED;
		q_2.H(value);
		// With no callback set the exception is dropped silently and null is returned.
		LoadCallback callback = this.owner.callback;
		if (callback != null) {
			Exception e = this.exception;
			callback.onError(e);
			return n_2.a;
		}
		return null;
	}
}
