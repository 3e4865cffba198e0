/*
 * Navigates a signed-in user to the route for their stored role; when no login is stored, it does
 * nothing.
 */
package com.example.mitetia

import androidx.navigation.NavHostController

class AuthNavigation(
    private val sessionManager: SessionManager,
    private val nav: NavHostController
) {
    fun navigateByAuth() {
        val (login, role, _) = sessionManager.getAuth()
        if (login != null) {
            // Any role other than "admin", null included, goes to "receiver".
            nav.navigate(
                when (role) {
                    "admin" -> "admin"
                    else -> "receiver"
                }
            )
        }
    }
}
