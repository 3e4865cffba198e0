/*
 * Writes each edit of the expense comment field into the shared expCmt state.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class ExpenseCommentChange(
    private val expCmt: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        expCmt.value = it
    }
}
