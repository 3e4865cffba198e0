/*
 * Describes one cash movement for a user; date_str defaults to null when it is omitted.
 */
package com.example.mitetia.data

data class CashOperation(val user_id: Int, val amount: Double, val category: String, val comment: String, val date_str: String? = null)
