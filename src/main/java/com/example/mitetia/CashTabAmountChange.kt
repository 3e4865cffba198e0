/*
 * Writes each string it receives into the held state, replacing the previous value.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class CashTabAmountChange(private val amtState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { amtState.value = it }
}
