/*
 * Supplies a navigation exit animation in which the outgoing screen fades to transparent over 200
 * ms, the same duration as purchaseEnterTransition.
 */
package com.example.mitetia

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/**
 * Плавное исчезновение экрана за 200 мс.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.purchaseExitTransition(): ExitTransition {

    return fadeOut(animationSpec = tween(200))
}
