/*
 * Stateless exit transition for navigation destinations: a 200 ms fade to fully transparent,
 * ignoring the scope it receives.
 */
package com.example.mitetia

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/**
 * Uses the same 200 ms duration as NavEnterTransition, so leaving and entering fades take equal
 * time.
 */
internal object NavExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition = fadeOut(tween(200), targetAlpha = 0f)
}
