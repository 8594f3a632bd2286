/*
 * Coroutine step that places the drawable from result.g into the ImageView of the owning
 * SessionInfo, starts it if it is an AnimationDrawable or, on API 28 and later, an
 * AnimatedImageDrawable, and then notifies the owner's callback of success. It returns n_2.a when
 * a callback exists and null otherwise.
 */
package app.image2;

import Be.n_2;

import Pe.v_2;

import Sa.q_2;

import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public final class ApplyLoadedDrawableCoroutine extends He.j implements Oe.c_2 {

	public final SessionInfo owner;
	public final v_2 result;

	public ApplyLoadedDrawableCoroutine(SessionInfo owner, v_2 result, Fe.d_2 continuation) {
		super(2, continuation);
		this.owner = owner;
		this.result = result;
	}

	/**
	 * Binds a new instance to the given continuation through k and immediately runs its body with
	 * n_2.a.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ApplyLoadedDrawableCoroutine)this.k((Fe.d_2)obj2, obj)).n(n_2.a);
	}

	@Override
	public final Fe.d_2 k(Fe.d_2 completion, Object value) {
		Pe.k_2.f(completion, "completion");
		return new ApplyLoadedDrawableCoroutine(this.owner, this.result, completion);
	}

	@Override
	public final Object n(Object value) {
		Ge.a_2 coroutineSuspended = Ge.a_2.COROUTINE_SUSPENDED;
		q_2.H(value);
		ImageView imageView = this.owner.imageView;
		imageView.setImageDrawable((Drawable)this.result.g);
		// Starting is needed because an AnimationDrawable set on a view does not animate by
		// itself.
		AnimationDrawable animationDrawable = ((Drawable)this.result.g) instanceof AnimationDrawable ? (AnimationDrawable)((Drawable)this.result.g) : null;
		if (animationDrawable != null) {
			animationDrawable.start();
		}
		// AnimatedImageDrawable is available only from API 28, hence the guard around its type
		// check.
		if (Build.VERSION.SDK_INT >= 28) {
			AnimatedImageDrawable imageDrawable = ((Drawable)this.result.g) instanceof AnimatedImageDrawable ? (AnimatedImageDrawable)((Drawable)this.result.g) : null;
			if (imageDrawable != null) {
				imageDrawable.start();
			}
		}
		// The callback is read from the owner at run time, so a callback set before this step runs
		// is the one notified.
		LoadCallback callback = this.owner.callback;
		if (callback != null) {
			Drawable drawable = (Drawable)this.result.g;
			callback.onSuccess();
			return n_2.a;
		}
		return null;
	}
}
