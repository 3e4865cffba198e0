/*
 * Opens a dropdown menu by setting its shared expanded state to true.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class FilterDropdownOpenAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
