/*
 * Watches touches on the emoji grid and coordinates them with the parent bottom sheet. On each
 * intercepted event it finds the sheet's BottomSheetBehavior through the parent dialog's window.
 * It locks sheet dragging while a finger is down and unlocks it on release. On release it may move
 * the sheet to another state, based on whether the list sits at an edge and on the sign of the
 * grid's last scroll dy. It never consumes events, because it always returns false.
 */
package com.galdafen.droid.minovan.fragments;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.galdafen.droid.minovan.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.stickers.ui.SheetCallback;


public final class BottomSheetTouchListener implements RecyclerView.OnItemTouchListener {
    public final EmojiGenericFragment fragment;
    public final RecyclerView recyclerView;
    public final EmojiGenericFragment.MyGridlayoutManager layoutManager;

    public BottomSheetTouchListener(EmojiGenericFragment fragment, RecyclerView recyclerView, EmojiGenericFragment.MyGridlayoutManager layoutManager) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Any missing link (no dialog, no window) leaves behaviour null, and every sheet action
        // below is then skipped.
        Dialog dialog = fragment.parentSheet.getDialog();
        BottomSheetBehavior behaviour = null;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                behaviour = BottomSheetBehavior.from(window.findViewById(R.id.design_bottom_sheet));
            }
        }


        // Disabling drag on ACTION_DOWN lets the RecyclerView scroll without the sheet stealing
        // the gesture.
        if (e.getAction() == MotionEvent.ACTION_DOWN && behaviour != null) {
            behaviour.setDraggable(false);
        }

        if (behaviour != null) {
            SheetCallback callback = new SheetCallback(this, behaviour);
            behaviour.addBottomSheetCallback(callback);
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (behaviour != null) {
                behaviour.setDraggable(true);
            }
            if (!fragment.autoScrolled) {
                // States follow BottomSheetBehavior: 3 expanded, 4 collapsed, 5 hidden. At the
                // bottom edge after a scroll toward the end (dy > 0) a collapsed sheet expands. At
                // the top edge after a scroll toward the start (dy < 0), an expanded sheet
                // collapses and a collapsed sheet hides. Each branch sets autoScrolled, and these
                // changes run only while autoScrolled is false.
                if (!recyclerView.canScrollVertically(1) && layoutManager.lastScrollDy > 0 && behaviour != null && behaviour.getState() == 4) {
                    fragment.autoScrolled = true;
                    behaviour.setState(3);
                } else if (!recyclerView.canScrollVertically(-1) && layoutManager.lastScrollDy < 0 && behaviour != null && behaviour.getState() == 3) {
                    fragment.autoScrolled = true;
                    behaviour.setState(4);
                } else if (!recyclerView.canScrollVertically(-1) && layoutManager.lastScrollDy < 0 && behaviour != null && behaviour.getState() == 4) {
                    fragment.autoScrolled = true;
                    behaviour.setState(5);
                }
            }
        }
        // Returning false leaves every event to the RecyclerView's own handling.
        return false;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

}
