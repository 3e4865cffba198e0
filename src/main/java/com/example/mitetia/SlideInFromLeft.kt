/*
 * Enter transition for navigation, a reusable function of the back-stack scope, that slides the
 * incoming screen into the container.
 */
package com.example.mitetia

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object SlideInFromLeft : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // SlideDirection.Left moves content leftward, so it enters from the right edge; tween(300)
        // lasts 300 ms.
        return scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(300)
        )
    }
}
