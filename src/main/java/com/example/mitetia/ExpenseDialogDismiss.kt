/*
 * Hides the expense dialog by setting showExpense to false.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class ExpenseDialogDismiss(
    private val showExpense: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showExpense.value = false
    }
}
