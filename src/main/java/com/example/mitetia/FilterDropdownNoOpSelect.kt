/*
 * Selection callback that ignores the chosen option, shared as a singleton placeholder.
 */
package com.example.mitetia

internal object FilterDropdownNoOpSelect : (String) -> Unit {
    override fun invoke(it: String) {}
}
