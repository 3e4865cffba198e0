package com.example.mitetia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.navigation.NavController

internal class MainScreenLogoutAction(
    private val vm: MainViewModel,
    private val rootNav: NavController,
    private val showLogoutConfirmDelegate: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Logs out, then leaves for the auth route, then closes the confirmation.
     */
    override fun invoke() {
                    vm.logout()
                    // Navigating after logout means the auth screen opens with the session already
                    // cleared.
                    rootNav.navigate("auth")
                    var showLogoutConfirm by showLogoutConfirmDelegate
                    showLogoutConfirm = false
    }
}
