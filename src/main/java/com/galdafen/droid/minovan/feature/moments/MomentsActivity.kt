/*
 * Hosts a single MomentsFragment in a black-themed container and closes when that fragment reports
 * its close button through a fragment result. Going back, whether from the close button or the
 * system, plays a fade and reverse-navigation transition.
 */
package com.galdafen.droid.minovan.feature.moments

import android.os.Bundle
import com.galdafen.droid.minovan.R
import app.sticker.callbacks.BaseActivity
import databinding.MomentsBinding
import moments.MomentsFragment
import theme.DialogThemeBuilder

class MomentsActivity : BaseActivity() {

    /**
     * Lazy, so layoutInflater is only used once onCreate runs.
     */
    val binding = lazy { MomentsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.value.root)
        DialogThemeBuilder(this).applyTheme(R.color.black, R.color.black)
        supportFragmentManager.beginTransaction().replace(binding.value.container.id, MomentsFragment(), "MomentoActivity").commit()
        // The fragment's close button reports through a fragment result; closing goes back.
        supportFragmentManager.setFragmentResultListener(MomentsFragment.VIEW_STATE, this) { _, result ->
            if (result.getBoolean(MomentsFragment.CLOSE_BUTTON_CLICKED)) onBackPressed()
        }
    }


    /**
     * The transition is set after super so that it applies to the finishing activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_in, R.anim.reverse_navigation_animation)
    }

}
