/*
 * Click handler that only sets the shared logout-confirmation flag to true.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

private class LogoutConfirmClick(val showLogoutConfirm: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showLogoutConfirm.value = true
    }
}
