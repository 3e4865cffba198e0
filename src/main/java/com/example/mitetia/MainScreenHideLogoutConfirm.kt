/*
 * Dismisses the logout confirmation dialog by setting its shared visibility flag to false.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

internal class MainScreenHideLogoutConfirm(
    private val showLogoutConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
                    showLogoutConfirm.value = false
    }
}
