/*
 * Starts and stops the animation of an image view's drawable to follow a lifecycle. onStart sets
 * the running flag and onStop clears it, and each then calls updateAnimation, which starts or
 * stops the current drawable when it is Animatable. setDrawable goes through the same flag, so a
 * drawable set while stopped stays still until the next start. Observers compare equal when they
 * hold the same image view.
 */
package app.lifecycle.drawable;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class AnimatedDrawableObserver implements DefaultLifecycleObserver {
    public final ImageView imageView;
    public boolean running;

    public AnimatedDrawableObserver(AppCompatImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * A null drawable or one that is not Animatable is left alone; otherwise the running flag
     * alone picks start or stop.
     */
    public final void updateAnimation() {
        Drawable drawable = imageView.getDrawable();
        Animatable animatable = null;
        if (drawable instanceof Animatable) {
            animatable = (Animatable) drawable;
        }
        if (animatable != null) {
            if (running) {
                animatable.start();
            } else {
                animatable.stop();
            }
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AnimatedDrawableObserver) {
            return Intrinsics.areEqual(imageView, ((AnimatedDrawableObserver) other).imageView);
        }
        return false;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    public int hashCode() {
        return imageView.hashCode();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        running = true;
        updateAnimation();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        running = false;
        updateAnimation();
    }

    /**
     * The old drawable is stopped before it is replaced, so it does not keep animating once it is
     * detached; the new one then starts only if running is true.
     */
    public void setDrawable(Drawable drawable) {
        Drawable drawable2 = imageView.getDrawable();
        Animatable animatable = null;
        if (drawable2 instanceof Animatable) {
            animatable = (Animatable) drawable2;
        }
        if (animatable != null) {
            animatable.stop();
        }
        imageView.setImageDrawable(drawable);
        updateAnimation();
    }
}
