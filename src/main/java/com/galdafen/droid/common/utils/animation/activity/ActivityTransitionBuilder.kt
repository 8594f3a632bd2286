package com.galdafen.droid.common.utils.animation.activity

/**
 * Builds an [ActivityTransition]; either transition may stay null.
 */
class ActivityTransitionBuilder {
    var openTransition: ActivityTransition.Transition? = null
    var closeTransition: ActivityTransition.Transition? = null

    /**
     * Each call makes a new ActivityTransition from the two fields as they are now.
     */
    fun build(): ActivityTransition = ActivityTransition(openTransition, closeTransition)
}
