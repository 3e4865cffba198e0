/*
 * Click action bound to one notification that asks the view model to delete that notification by
 * its id.
 */
package com.example.mitetia

import com.example.mitetia.data.NotificationItem

internal class NotificationDeleteAction(
    private val vm: MainViewModel,
    private val n: NotificationItem,
) : () -> Unit {
    override fun invoke() {
                            vm.deleteNotification(n.id)
    }
}
