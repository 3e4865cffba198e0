/*
 * Item click handler that passes its bound option to the selection callback, then collapses the
 * dropdown.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class FilterDropdownOptionSelect(
    private val onSelected: (String) -> Unit,
    private val opt: String,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onSelected(opt)
        expanded.value = false
    }
}
