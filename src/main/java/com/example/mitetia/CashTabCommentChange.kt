/*
 * Writes each received string into the held comment state, overwriting the old one.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class CashTabCommentChange(private val cmtState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) { cmtState.value = it }
}
