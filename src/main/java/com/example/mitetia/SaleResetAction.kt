/*
 * Clears the sale form's amount and comment, clears the shared photo field in the view model, then
 * shows the sale form.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

class SaleResetAction(private val vm: MainViewModel, private val saleAmt: MutableState<String>, private val saleCmt: MutableState<String>, private val showSale: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        saleAmt.value = ""
        saleCmt.value = ""
        vm.expensePhoto = null
        showSale.value = true
    }
}
