/*
 * Plays an AnimationDrawable by animating its currentIndex property with an ObjectAnimator,
 * exposing start, cancel and reverse through the B_2 overrides. A FrameInterpolator receives each
 * frame's duration and their sum, and the animator runs for that sum. When flag is set the index
 * runs from the last frame to the first and the durations are collected in that reversed order.
 */
package app.drawable;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import com.google.android.gms.internal.play_billing.B_2;

public final class FrameAnimationBridge extends B_2 {

	public final boolean reversible;
	public final ObjectAnimator animator;

	public FrameAnimationBridge(
			AnimationDrawable animationDrawable, boolean flag, boolean reversible) {
		int numberOfFrames = animationDrawable.getNumberOfFrames();
		// With 5 frames and flag set the animator goes from index 4 to 0; without it, from 0 to 4.
		int forward = flag ? numberOfFrames - 1 : 0;
		int reverse = flag ? 0 : numberOfFrames - 1;
		FrameInterpolator frameInterpolator = new FrameInterpolator();
		// Collect the frame durations, in reverse order when flag is set
		int frameCount = animationDrawable.getNumberOfFrames();
		frameInterpolator.frameCount = frameCount;
		int[] durations = frameInterpolator.frameDurations;
		// Keeps an existing durations array when it already holds at least frameCount entries.
		if (durations == null || durations.length < frameCount) {
			frameInterpolator.frameDurations = new int[frameCount];
		}
		int[] frameDurations = frameInterpolator.frameDurations;
		int totalDuration = 0;
		for (int i = 0; i < frameCount; i++) {
			int duration = animationDrawable.getDuration(flag ? frameCount - i - 1 : i);
			frameDurations[i] = duration;
			totalDuration += duration;
		}
		frameInterpolator.totalDuration = totalDuration;
		ObjectAnimator animator =
				ObjectAnimator.ofInt(
						animationDrawable, "currentIndex", new int[]{forward, reverse});
		// Auto-cancel stops any other running ObjectAnimator on the same target and property when
		// this one starts.
		animator.setAutoCancel(true);
		animator.setDuration(frameInterpolator.totalDuration);
		animator.setInterpolator(frameInterpolator);
		this.reversible = reversible;
		this.animator = animator;
	}

	@Override // com.google.android.gms.internal.play_billing.B_2
	public final void k0() {
		this.animator.reverse();
	}

	/**
	 * Reports the reversible value given to the constructor.
	 */
	@Override // com.google.android.gms.internal.play_billing.B_2
	public final boolean l() {
		return this.reversible;
	}

	@Override // com.google.android.gms.internal.play_billing.B_2
	public final void n0() {
		this.animator.start();
	}

	@Override // com.google.android.gms.internal.play_billing.B_2
	public final void o0() {
		this.animator.cancel();
	}
}
