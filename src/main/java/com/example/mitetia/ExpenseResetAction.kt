/*
 * Clears the expense form's amount, comment and photo, then shows the expense form.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

class ExpenseResetAction(private val vm: MainViewModel, private val expAmt: MutableState<String>, private val expCmt: MutableState<String>, private val showExpense: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        expAmt.value = ""
        expCmt.value = ""
        vm.expensePhoto = null
        showExpense.value = true
    }
}
