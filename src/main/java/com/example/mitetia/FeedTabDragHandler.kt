/*
 * Drag callback that moves an element by adding each drag delta to two float states, so the
 * position accumulates across events.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class FeedTabDragHandler(
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
                                // Marks the change consumed, so pointer handlers that check
                                // consumption ignore this drag.
                                change.consume()
                                offsetX.floatValue += dragAmount.x
                                offsetY.floatValue += dragAmount.y
    }
}
