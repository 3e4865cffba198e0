package com.example.mitetia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Reports the chosen option first, then collapses the menu.
 */
internal class FilterDropdownOptionSelect(
    private val onSelected: (String) -> Unit,
    private val opt: String,
    private val expandedDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Runs before collapsing, so the callback sees the menu still open.
        onSelected(opt)
        var expanded by expandedDelegate
        expanded = false
    }
}
