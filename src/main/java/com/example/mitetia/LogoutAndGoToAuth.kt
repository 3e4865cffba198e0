/*
 * Callable that logs out through the view model, sends the root controller to the "auth" route,
 * then clears the shared confirmation flag.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class LogoutAndGoToAuth(
    private val viewModel: MainViewModel,
    private val rootNav: NavController,
    private val showLogoutConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.logout()
        rootNav.navigate("auth")
        showLogoutConfirm.value = false
    }
}
