/*
 * Stateless enter transition for navigation destinations: a 200 ms fade from fully transparent,
 * ignoring the scope it receives.
 */
package com.example.mitetia

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

/**
 * As an object, one shared instance can be passed wherever a transition lambda is expected.
 */
internal object NavEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition = fadeIn(tween(200), initialAlpha = 0f)
}
