/*
 * Holds one queued transaction, which the offline queue stores as JSON.
 */
package com.example.mitetia

data class OfflineTransaction(
    val type: String,
    val amount: Double,
    val comment: String? = null,
    val metalType: String? = null,
    val weight: Double? = 0.0,
    val timestamp: String,
    val userId: Int
)
