package com.example.mitetia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Opens the dropdown; selecting an option closes it again.
 */
internal class FilterDropdownOpenAction(
    private val expandedDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        var expanded by expandedDelegate
        expanded = true
    }
}
