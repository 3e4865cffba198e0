/*
 * Click handler object that asks the view model to load notifications, then sets the shared flag
 * that opens the notification dropdown.
 */
package com.example.mitetia

import androidx.compose.runtime.MutableState

private class LoadNotificationsClick(
    private val vm: MainViewModel,
    private val showNotifDropdown: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        vm.loadNotifications(); showNotifDropdown.value = true
    }
}
