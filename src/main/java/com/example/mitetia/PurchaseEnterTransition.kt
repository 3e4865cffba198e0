/*
 * Supplies a navigation enter animation in which the incoming screen fades from transparent to
 * opaque over 200 ms with default easing, without sliding or scaling.
 */
package com.example.mitetia

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

/**
 * Плавное появление экрана за 200 мс.
 */
fun AnimatedContentTransitionScope<NavBackStackEntry>.purchaseEnterTransition(): EnterTransition {

    return fadeIn(animationSpec = tween(200))
}
