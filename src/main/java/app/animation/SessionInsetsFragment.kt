/*
 * Base fragment that takes three insets LiveData streams from its host activity and turns their
 * emissions into hooks that subclasses can override. Each resolve method asks the activity for its
 * stream after casting it to BaseActivity and then to InsetsComponent. If either cast fails, the
 * method logs a warning and returns an empty MutableLiveData. onViewCreated observes all three
 * streams against the view lifecycle. The context lookup, the enter and exit animations and the
 * session id are also fixed here for subclasses.
 */
package app.animation

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.galdafen.droid.common.extension.log.LogPriority
import component.InsetsComponent
import host.BaseActivity
import insets.EditorMode
import logging.failWithLog
import logging.log
import logging.logAndThrow
import app.background.SavedStateSelector
import delegate.SavedStateDelegate
import viewmodel.SessionViewModel
import androidx.core.view.WindowInsetsCompat
import java.util.UUID

abstract class SessionInsetsFragment : Fragment(), InsetsComponent {

    /**
     * The id is bound to a fixed saved-state key and to SavedStateSelector.instance. The trailing
     * lambda is the only source of a new value in this code, a random UUID.
     */
    val sessionId: UUID by SavedStateDelegate(
        "fragment_saved_key_session_id",
        SavedStateSelector.instance,
        { UUID.randomUUID() }
    )

    private val viewModel: SessionViewModel by viewModels()

    /**
     * Returns the host only when it is a BaseActivity. A null activity or any other type goes to
     * failWithLog instead.
     */
    fun requireAppActivity(): BaseActivity = activity as? BaseActivity ?: failWithLog(
        "AppCompatActivity is not set. Check the implementation of Fragment.onCreate()",
        "bcl_user_interface",
    )

    /**
     * The chained safe casts give null unless the activity is both a BaseActivity and an
     * InsetsComponent, and null leads to the warning branch.
     */
    final override fun resolveInsets(): LiveData<EditorMode> =
        (activity as? BaseActivity as? InsetsComponent)?.resolveInsets() ?: run {
            log(
                LogPriority.WARNING,
                "bcl_user_interface",
                "No InsetsComponent found! Use com.galdafen.droid.common.app.activity.AppCompatActivity as parent activity.",
                null
            )
            // Each call builds a new, empty LiveData. Nothing keeps a reference to it that could
            // set a value, so its observers never receive one.
            MutableLiveData()
        }

    final override fun resolveWindowInsets(): LiveData<WindowInsetsCompat> =
        (activity as? BaseActivity as? InsetsComponent)?.resolveWindowInsets() ?: run {
            log(
                LogPriority.WARNING,
                "bcl_user_interface",
                "No InsetsComponent found! Use com.galdafen.droid.common.app.activity.AppCompatActivity as parent activity.",
                null
            )
            MutableLiveData()
        }

    final override fun resolveSystemInsets(): LiveData<Unit> =
        (activity as? BaseActivity as? InsetsComponent)?.resolveSystemInsets() ?: run {
            log(
                LogPriority.WARNING,
                "bcl_user_interface",
                "No InsetsComponent found! Use com.galdafen.droid.common.app.activity.AppCompatActivity as parent activity.",
                null
            )
            MutableLiveData()
        }

    open fun onInsetsChanged() = Unit

    open fun onApplyInsets(insets: EditorMode) = Unit

    open fun onApplyWindowInsets(windowInsets: WindowInsetsCompat) = Unit

    override fun viewModelLifecycle(): SavedStateHandle = viewModel.lifecycle

    /**
     * Narrows the platform's nullable context to non-null. A detached fragment throws
     * IllegalStateException through logAndThrow rather than returning null.
     */
    final override fun getContext(): Context =
        super.getContext()
            ?: logAndThrow(
                IllegalStateException("Fragment $this not attached to a context."),
                "bcl_user_interface"
            )

    final override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A nextAnim of 0 means no animation resource was requested, so that case falls straight
        // through to super. Only a non-zero id is loaded.
        if (nextAnim != 0) {
            AnimationUtils.loadAnimation(context, nextAnim)!!.run {
                // The listener receives this fragment and then the enter flag with the loaded
                // animation, passed as three identical pairs.
                setAnimationListener(
                    AnimationChainListener(
                        this@SessionInsetsFragment,
                        enter, this,
                        enter, this,
                        enter, this,
                    )
                )
                return this
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * This method only delegates to super. Because it is final, subclasses cannot supply their own
     * Animator transitions.
     */
    final override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return super.onCreateAnimator(transit, enter, nextAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // registered again for each new view. They are registered in this order: system insets,
        // window insets, then editor-mode insets.
        resolveSystemInsets().observe(viewLifecycleOwner) {
            onInsetsChanged()
        }
        resolveWindowInsets().observe(viewLifecycleOwner) {
            onApplyWindowInsets(it)
        }
        resolveInsets().observe(viewLifecycleOwner) {
            onApplyInsets(it)
        }
    }
}
