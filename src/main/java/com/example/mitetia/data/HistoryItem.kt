/*
 * Describes one history record; only metal is nullable, and photos holds strings.
 */
package com.example.mitetia.data

data class HistoryItem(val id: Int, val time: String, val type: String, val amount: Double, val desc: String, val metal: String?, val author: String, val photos: List<String>)
