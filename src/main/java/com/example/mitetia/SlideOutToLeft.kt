/*
 * Exit transition for navigation, a reusable function of the back-stack scope, that slides the
 * outgoing screen out of the container.
 */
package com.example.mitetia

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object SlideOutToLeft : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // SlideDirection.Left moves content leftward, so it leaves past the left edge; tween(300)
        // lasts 300 ms.
        return scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(300)
        )
    }
}
