package com.example.mitetia

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
/**
 * Кнопка выхода в верхней панели: открывает подтверждение выхода.
 * @param showLogoutConfirm Флаг показа диалога подтверждения выхода.
 */
fun LogoutIconButton(showLogoutConfirm: MutableState<Boolean>) {

    // Only raises the flag; the dialog reading this state does the actual logout, so a tap never
    // exits directly.
    IconButton(onClick = { showLogoutConfirm.value = true }) {
        Icon(Icons.Default.ExitToApp, "Выйти", tint = textWhite)
    }
}
