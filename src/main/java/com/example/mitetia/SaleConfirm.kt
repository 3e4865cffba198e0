/*
 * Parses the sale amount and, if it is a number, records a "deposit" through vm.cashOp with the
 * comment prefixed, closing the dialog via SaleUploadDone.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class SaleConfirm(
    private val vm: MainViewModel,
    private val saleAmt: MutableState<String>,
    private val saleCmt: MutableState<String>,
    private val showSale: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val a = saleAmt.value.toDoubleOrNull()
        if (a != null) {
            // Unlike the expense flow, an empty comment is accepted and yields only the prefix.
            val c = "Продажа: ${saleCmt.value}"
            vm.cashOp(a, "deposit", c, SaleUploadDone(showSale))
        }
    }
}
