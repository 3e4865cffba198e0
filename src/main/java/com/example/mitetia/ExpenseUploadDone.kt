/*
 * Callback handed to uploadExpense; it hides the expense dialog by clearing showExpense.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class ExpenseUploadDone(
    private val showExpense: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showExpense.value = false
    }
}
