/*
 * Forwards start and stop requests from a B_2 subclass to a wrapped Animatable, using the kind
 * value to pick between calling it directly and calling it through a cast to g_2.
 */
package app.drawable;

import U1.g_2;

import android.graphics.drawable.Animatable;

import com.google.android.gms.internal.play_billing.B_2;

public final class AnimatableDelegate extends B_2 {

	public final int kind;
	public final Animatable animatable;

	public AnimatableDelegate(Animatable animatable, int i) {
		this.kind = i;
		this.animatable = animatable;
	}

	@Override // com.google.android.gms.internal.play_billing.B_2
	public final void n0() {
		// Kind 0 calls the Animatable interface directly; every other kind casts to g_2 first, so
		// the wrapped object must really be a g_2 or the cast throws ClassCastException.
		switch (this.kind) {
			case 0:
				this.animatable.start();
				return;
			default:
				((g_2) this.animatable).start();
				return;
		}
	}

	@Override // com.google.android.gms.internal.play_billing.B_2
	public final void o0() {
		// Uses the same kind rule as n0, so start and stop always reach the object through the
		// same path.
		switch (this.kind) {
			case 0:
				this.animatable.stop();
				return;
			default:
				((g_2) this.animatable).stop();
				return;
		}
	}
}
