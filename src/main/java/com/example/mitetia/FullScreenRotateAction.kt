package com.example.mitetia

import androidx.compose.runtime.MutableFloatState

internal class FullScreenRotateAction(
    private val rotationDelegate: MutableFloatState,
) : () -> Unit {
    override fun invoke() {
                // Each tap adds a quarter turn; the angle keeps growing.
                rotationDelegate.floatValue += 90f
    }
}
