/*
 * Logout confirmation handler that logs out through the view model, navigates the root graph to
 * the "auth" route, then hides the confirmation dialog.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class MainScreenLogoutAction(
    private val vm: MainViewModel,
    private val rootNav: NavController,
    private val showLogoutConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                    vm.logout()
                    rootNav.navigate("auth")
                    showLogoutConfirm.value = false
    }
}
