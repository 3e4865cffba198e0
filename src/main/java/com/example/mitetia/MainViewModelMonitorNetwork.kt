/*
 * Loops on the view model's scope until that scope is cancelled, and acts only when the internet
 * capability differs from the stored isOnline value.
 */
package com.example.mitetia

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Опрашивает состояние сети каждые 3 секунды; при появлении связи синхронизирует очередь и проверяет обновления
fun MainViewModel.monitorNetwork(cm: ConnectivityManager) { viewModelScope.launch { while (true) {
    val isNow = cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    if (isNow != isOnline) {
        isOnline = isNow
        if (isNow) {
            // Going offline only records the flag, while a reconnect waits one second before the
            // sync.
            delay(1000)
            processOfflineQueue()
            checkUpdate()
        }
    }
    delay(3000)
} } }
