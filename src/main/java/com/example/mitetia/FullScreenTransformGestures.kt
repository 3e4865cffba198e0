/*
 * Runs the pinch-and-pan gesture loop for the full-screen view. Each update multiplies the scale
 * by that event's zoom factor, so zooms of 1.2 and then 1.1 give 1.32. It also adds each pan to
 * the offset and ignores centroid and rotation.
 */
package com.example.mitetia

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectFullScreenTransform(
    scale: MutableFloatState,
    offset: MutableState<Offset>,
) = detectTransformGestures { _, pan, zoom, _ ->
            scale.floatValue *= zoom
            offset.value += pan
        }
