/*
 * Groups three balance figures with the stock and history lists in one record.
 */
package com.example.mitetia.data

data class AdminDataResponse(val current_balance: Double, val opening_balance: Double, val closing_balance: Double, val stock: List<StockItem>, val history: List<HistoryItem>)
