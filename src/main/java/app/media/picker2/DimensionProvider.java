/*
 * Supplies a value on demand for MediaFragmentCore. Kind 0 returns a dimension resource in pixels
 * from the fragment's resources; any other kind builds a new pipeline with PipelineFactory from
 * the fragment's context.
 */
package app.media.picker2;

import reflect.FragmentSlot;

import functions.Supplier;

import app.image.pipeline.PipelineFactory;

import com.galdafen.droid.picker.ui.fragment.MediaFragmentCore;

import app.animation.SessionInsetsFragment;

public final class DimensionProvider implements Supplier {

    public final int kind;
    public final MediaFragmentCore fragment;

    public DimensionProvider(MediaFragmentCore mediaFragmentCore, int n) {
        this.kind = n;
        this.fragment = mediaFragmentCore;
    }

    @Override
    public final Object invoke() {
        SessionInsetsFragment sessionFragment = this.fragment;
        switch (this.kind) {
            // Each call builds a new object; nothing is cached between calls.
            default: {
                FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
                return new PipelineFactory(sessionFragment.getContext()).build();
            }
            case 0: 
        }
        FragmentSlot[] mediaFragmentCoreArray = MediaFragmentCore.$$delegatedProperties;
        // getDimensionPixelOffset truncates the scaled dimension to an int, and the result is
        // returned boxed as an Integer.
        return sessionFragment.getContext().getResources().getDimensionPixelOffset(2131166041);
    }
}
