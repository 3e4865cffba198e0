/*
 * Routes on a role string: exactly "admin" navigates to "admin", and anything else, including
 * empty, goes to "receiver".
 */
package com.example.mitetia

import androidx.navigation.NavController

internal class AuthScreenNavigateByRole(private val nav: NavController): (String) -> Unit {
    override fun invoke(role: String) {
        if (role == "admin") nav.navigate("admin") else nav.navigate("receiver")
    }
}
