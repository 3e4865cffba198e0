package com.example.mitetia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Cancel handler: hides the logout confirmation without logging out.
 */
internal class MainScreenHideLogoutConfirm(
    private val showLogoutConfirmDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                    var showLogoutConfirm by showLogoutConfirmDelegate
                    showLogoutConfirm = false
    }
}
