/*
 * Models sync state as either idle or an error carrying a message.
 */
package com.example.mitetia

sealed class SyncStatus {
    object Idle : SyncStatus()
    data class Error(val msg: String) : SyncStatus()
}
