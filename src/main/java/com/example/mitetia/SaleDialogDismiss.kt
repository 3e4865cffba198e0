/*
 * Hides the sale dialog by setting showSale to false.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class SaleDialogDismiss(
    private val showSale: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSale.value = false
    }
}
