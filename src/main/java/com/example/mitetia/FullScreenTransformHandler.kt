/*
 * Callback form of the same pinch-and-pan update. It multiplies the shared scale by each zoom
 * factor and adds each pan to the offset, ignoring centroid and rotation.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class FullScreenTransformHandler(
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>,
) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotationChange: Float) {
                scale.floatValue *= zoom
                offset.value += pan
    }
}
