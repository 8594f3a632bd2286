/*
 * Frame layout that can swallow all touches, or else passes each touch to its children and reacts
 * to where the gesture starts and ends. On down it turns off the fast scroller's touch and pauses
 * the preview. On up or cancel it turns that touch back on, and resumes the preview only if the
 * image list is not dragging. The listener must be a TrimmerCallbackImpl, since it is cast to
 * reach its zalveVel.
 */
package com.galdafen.droid.zalvevel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import app.zalvevel.ZalveVelChangeListener
import app.zalvevel.TrimmerCallback
import app.zalvevel.TrimmerCallbackImpl

class ImageListAndSlidingWindowContainer(context: Context, set: AttributeSet?): FrameLayout(context, set, 0, 0) {
    private var touchEnabled = true
    var onImageListAndSlidingWindowContainerTouchListener: TrimmerCallback? = null
    fun setTouchEnabled(enabled: Boolean) {
        this.touchEnabled = enabled
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (this.touchEnabled) {
            // Children get the event first, and their result is what is returned.
            val dispatchTouchEvent: Boolean = super.dispatchTouchEvent(event)
            val action = event.action
            // In MotionEvent, 0 is ACTION_DOWN, 2 is ACTION_MOVE, 3 is ACTION_CANCEL and 1 is
            // ACTION_UP.
            if (action == 0) {
                val downListener: TrimmerCallback? = this.onImageListAndSlidingWindowContainerTouchListener
                if (downListener != null) {
                    event.x
                    event.y
                    val zalveVel = (downListener as TrimmerCallbackImpl).zalveVel;
                    zalveVel.fastScroller.setTouchEnabled(false)
                    val changeListener: ZalveVelChangeListener? = zalveVel.onZalveVelChangeListener
                    if (changeListener != null) {
                        changeListener.pausePreview()
                    }
                }
            } else if (action == 2) {
                if (this.onImageListAndSlidingWindowContainerTouchListener != null) {
                    event.x
                    event.y
                }
            } else if (action == 3 || action == 1) {
                val upListener: TrimmerCallback? = this.onImageListAndSlidingWindowContainerTouchListener
                if (upListener != null) {
                    event.x
                    event.y
                    val zalveVel2 = (upListener as TrimmerCallbackImpl).zalveVel;
                    zalveVel2.fastScroller.setTouchEnabled(true)
                    // A drag still running on the image list keeps the preview paused after the
                    // finger lifts.
                    if (!zalveVel2.imageListView.isDragging) {
                        val changeListener: ZalveVelChangeListener? = zalveVel2.onZalveVelChangeListener
                        if (changeListener != null) {
                            changeListener.resumePreview()
                        }
                    }
                }
            }
            return dispatchTouchEvent
        }
        // While disabled, the event is reported as consumed and the children never see it.
        return true
    }
}
