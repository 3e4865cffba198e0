/*
 * Parses the amount state and passes it, with the operation type and comment, to cashOp, along
 * with a callback that sets the dialog state to false.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class CashTabSubmit(
    private val vm: MainViewModel,
    private val amtState: MutableState<String>,
    private val opTypeState: MutableState<String>,
    private val cmtState: MutableState<String>,
    private val showDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val d = amtState.value.toDoubleOrNull()
        // A value that does not parse, such as "12a" or an empty string, returns here without
        // calling the view model.
        if (d == null) return
        vm.cashOp(d, opTypeState.value, cmtState.value) {
            showDialogState.value = false
        }
    }
}
