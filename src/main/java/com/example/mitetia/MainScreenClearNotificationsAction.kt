/*
 * Click action that asks the view model to clear all notifications.
 */
package com.example.mitetia

internal class MainScreenClearNotificationsAction(
    private val vm: MainViewModel,
) : () -> Unit {
    override fun invoke() {
                                vm.clearAllNotifications()
    }
}
