/*
 * Pairs a metal name with its weight as a plain value holder.
 */
package com.example.mitetia.data

data class StockItem(
    val metal: String,
    val weight: Double
)
