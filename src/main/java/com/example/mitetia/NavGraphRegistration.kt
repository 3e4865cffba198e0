/*
 * Registers the "auth", "receiver" and "admin" destinations and gates the role screens on the view
 * model's role: admins can open both, receivers only their own.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.registerScreens(vm: MainViewModel, nav: NavHostController) {
    composable("auth") { AuthScreen(vm, nav) }
    composable("receiver") {
        // The check runs each time the destination is composed, so navigating here directly still
        // needs a matching role.
        if (vm.userRole == "receiver" || vm.userRole == "admin") {
            PurchaseScreenWithLogout(vm, nav)
        } else {
            // Any other role, or none, gets an empty full-screen box instead of the screen.
            Box(modifier = Modifier.fillMaxSize())
        }
    }
    composable("admin") {
        if (vm.userRole == "admin") {
            MainScreen(vm, nav)
        } else {
            Box(modifier = Modifier.fillMaxSize())
        }
    }
}
