/*
 * Writes each edit of the sale amount field into the shared saleAmt state.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class SaleAmountChange(
    private val saleAmt: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        saleAmt.value = it
    }
}
