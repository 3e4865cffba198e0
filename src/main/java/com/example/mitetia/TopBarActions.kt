/*
 * Top app bar actions placed in the caller's RowScope: a notification bell and a logout button.
 * Both write to MutableState flags owned by the caller, which decides from them what dropdown or
 * dialog to show. Tapping the bell also asks the view model to load notifications before the
 * dropdown flag is set.
 */
package com.example.mitetia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.TopBarActions(
    vm: MainViewModel,
    showNotifDropdown: MutableState<Boolean>,
    showLogoutConfirm: MutableState<Boolean>
) {
    // The load call comes first and the flag is set right after it, so the dropdown opens only
    // once notifications have been requested.
    Box(
        modifier = Modifier.clickable { vm.loadNotifications(); showNotifDropdown.value = true }
            .padding(8.dp)
    ) {
        Icon(Icons.Default.Notifications, contentDescription = null, tint = textGray)
        // A small red dot is drawn over the bell's top-end corner whenever the view model's
        // notification list is not empty.
        if (vm.notifications.isNotEmpty()) {
            Box(
                modifier = Modifier.size(10.dp).background(telegramRed, CircleShape)
                    .align(Alignment.TopEnd)
            )
        }
    }
    // No logout happens here; this only raises the confirmation flag.
    IconButton(onClick = { showLogoutConfirm.value = true }) {
        Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = "Выйти", tint = textGray)
    }
}
