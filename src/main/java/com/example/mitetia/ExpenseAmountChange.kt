/*
 * Writes each edit of the expense amount field into the shared expAmt state.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class ExpenseAmountChange(
    private val expAmt: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        expAmt.value = it
    }
}
