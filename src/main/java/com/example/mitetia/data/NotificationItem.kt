/*
 * Holds one notification's id, title, body and time, all declared non-null.
 */
package com.example.mitetia.data

data class NotificationItem(val id: Int, val title: String, val body: String, val time: String)
