/*
 * Callable object that hides the logout confirmation by setting its shared flag to false.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class DismissLogoutConfirm(
    private val showLogoutConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLogoutConfirm.value = false
    }
}
