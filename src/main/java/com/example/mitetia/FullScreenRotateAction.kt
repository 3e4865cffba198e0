/*
 * Turns the full-screen view a quarter turn on each call, and the angle keeps growing past 360
 * without wrapping.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableFloatState

internal class FullScreenRotateAction(
    private val rotation: MutableFloatState,
) : () -> Unit {
    override fun invoke() {
                rotation.floatValue += 90f
    }
}
