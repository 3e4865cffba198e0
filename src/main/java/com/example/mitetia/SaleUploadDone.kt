/*
 * Callback handed to cashOp; it hides the sale dialog by clearing showSale.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class SaleUploadDone(
    private val showSale: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSale.value = false
    }
}
