/*
 * Writes each edit of the sale comment field into the shared saleCmt state.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class SaleCommentChange(
    private val saleCmt: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        saleCmt.value = it
    }
}
