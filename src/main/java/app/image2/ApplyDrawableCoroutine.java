/*
 * Coroutine step that, when resumed, puts the loaded drawable from result.g into the owner's
 * ImageView, starts it if it is an AnimationDrawable or, on API 28 and later, an
 * AnimatedImageDrawable, and then reports success to the owner's callback. It returns n_2.a when a
 * callback is set and null when none is.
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

public final class ApplyDrawableCoroutine extends He.j implements Oe.c_2 {

	public final EventStore owner;
	public final v_2 result;

	public ApplyDrawableCoroutine(EventStore owner, v_2 result, Fe.d_2 continuation) {
		super(2, continuation);
		this.owner = owner;
		this.result = result;
	}

	/**
	 * Creates a fresh instance bound to the given continuation through k and runs its body at once
	 * with n_2.a.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ApplyDrawableCoroutine)this.k((Fe.d_2)obj2, obj)).n(n_2.a);
	}

	@Override
	public final Fe.d_2 k(Fe.d_2 completion, Object value) {
		Pe.k_2.f(completion, "completion");
		return new ApplyDrawableCoroutine(this.owner, this.result, completion);
	}

	@Override
	public final Object n(Object value) {
		Ge.a_2 coroutineSuspended = Ge.a_2.COROUTINE_SUSPENDED;
		q_2.H(value);
		ImageView imageView = this.owner.imageView;
		imageView.setImageDrawable((Drawable)this.result.g);
		// An AnimationDrawable does not play by itself when set on a view, so it is started
		// explicitly.
		AnimationDrawable animationDrawable = ((Drawable)this.result.g) instanceof AnimationDrawable ? (AnimationDrawable)((Drawable)this.result.g) : null;
		if (animationDrawable != null) {
			animationDrawable.start();
		}
		// AnimatedImageDrawable only exists from API 28, so the type check is guarded by the
		// version.
		if (Build.VERSION.SDK_INT >= 28) {
			AnimatedImageDrawable imageDrawable = ((Drawable)this.result.g) instanceof AnimatedImageDrawable ? (AnimatedImageDrawable)((Drawable)this.result.g) : null;
			if (imageDrawable != null) {
				imageDrawable.start();
			}
		}
		// The drawable is already shown at this point; a missing callback only changes the return
		// value.
		LoadCallback callback = this.owner.callback;
		if (callback != null) {
			Drawable drawable = (Drawable)this.result.g;
			callback.onSuccess();
			return n_2.a;
		}
		return null;
	}
}
