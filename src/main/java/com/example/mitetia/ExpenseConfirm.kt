/*
 * Checks the expense dialog's inputs and, when they pass, calls uploadExpense, which is given
 * ExpenseUploadDone to close the dialog.
 */
package com.example.mitetia

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class ExpenseConfirm(
    private val ctx: Context,
    private val vm: MainViewModel,
    private val expAmt: MutableState<String>,
    private val expCmt: MutableState<String>,
    private val showExpense: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // An amount that does not parse, such as "12,5" or empty text, makes confirm do nothing
        // and leaves the dialog open.
        val a = expAmt.value.toDoubleOrNull()
        if (a != null) {
            val c = expCmt.value
            // A blank reason stops the upload with a toast.
            if (c.isBlank()) {
                Toast.makeText(ctx, "Укажите причину", Toast.LENGTH_SHORT).show()
                return
            }
            vm.uploadExpense(ctx, a, c, ExpenseUploadDone(showExpense))
        }
    }
}
