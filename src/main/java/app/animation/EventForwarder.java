/*
 * Adapts three SessionInsetsFragment callbacks to one single-argument function, picked by the id
 * given at construction. Id 0 treats the argument as a WindowInsetsState and calls
 * onApplyWindowInsets. Id 1 treats it as an InsetsEvent and calls onApplyInsets. Any other id
 * unboxes an Integer and calls updateStatusBar without using the value. Every branch returns
 * Unit.INSTANCE.
 */
package app.animation;

import lang.Unit;

import insets.InsetsEvent;

import runtime.Intrinsics;

import app.view.children.WindowInsetsState;

import properties.FragmentSlot;

import functions.Function1;

public final class EventForwarder implements Function1 {
    public final int id;
    public final SessionInsetsFragment owner;

    public EventForwarder(SessionInsetsFragment sessionInsetsFragment, int id) {
        this.id = id;
        this.owner = sessionInsetsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast in each branch throws ClassCastException if the caller passes the wrong
        // argument type for this id.
        switch (this.id) {
            case 0:
                WindowInsetsState insets = (WindowInsetsState) obj;
                FragmentSlot[] slots = SessionInsetsFragment.properties;
                SessionInsetsFragment sessionInsetsFragment = this.owner;
                Intrinsics.checkNotNullParameter(insets, "it");
                sessionInsetsFragment.onApplyWindowInsets(insets);
                break;
            case 1:
                InsetsEvent event = (InsetsEvent) obj;
                FragmentSlot[] slots2 = SessionInsetsFragment.properties;
                SessionInsetsFragment sessionInsetsFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(event, "it");
                sessionInsetsFragment2.onApplyInsets(event);
                break;
            default:
                ((Integer) obj).intValue();
                FragmentSlot[] slots3 = SessionInsetsFragment.properties;
                SessionInsetsFragment sessionInsetsFragment3 = this.owner;
                sessionInsetsFragment3.updateStatusBar();
                break;
        }
        return Unit.INSTANCE;
    }
}
