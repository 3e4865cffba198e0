/*
 * Body for adjustStock. date_str is optional and defaults to null.
 */
package com.example.mitetia.data

data class StockAdjustRequest(
    val user_id: Int,
    val metal: String,
    val weight: Double,
    val money: Double,
    val comment: String,
    val date_str: String? = null
)
