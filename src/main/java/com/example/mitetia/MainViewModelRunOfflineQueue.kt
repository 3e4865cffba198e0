/*
 * Replays the transactions stored by the offline manager against the API, one at a time and in
 * queue order, and reports the outcome through vm.showBanner.
 */
package com.example.mitetia

import com.example.mitetia.data.CashOperation
import com.example.mitetia.data.MetalItem
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

// --- ОФФЛАЙН-ОЧЕРЕДЬ ---
// Sends every queued transaction as the original action would have, with its own date and user;
// a failure keeps only the ones not yet sent for the next try.
suspend fun runOfflineQueue(vm: MainViewModel, uid: Int) {
    val queue = vm.offlineManager.getQueue()
    if (queue.isEmpty()) return
    val text = "text/plain".toMediaTypeOrNull()
    var sent = 0
    try {
        for (t in queue) {
            // A stored userId of -1 stands for no saved user, so the current uid is used.
            val userId = if (t.userId != -1) t.userId else uid
            when (t.type) {
                "purchase_item" -> {
                    val weight = t.weight ?: 0.0
                    // The unit price is derived as amount over weight. A missing or zero weight
                    // gives price 0 instead of dividing by zero; for example, 1500 over 30 kg
                    // gives 50.
                    val item = MetalItem(t.metalType ?: "", weight, if (weight > 0) t.amount / weight else 0.0, t.amount)
                    val comment = "${item.metal_type} ${vm.formatWeight(weight)} кг"
                    vm.api.uploadTransaction(userId.toString().toRequestBody(text), "purchase".toRequestBody(text), t.amount.toString().toRequestBody(text), comment.toRequestBody(text), t.timestamp.toRequestBody(text), Gson().toJson(listOf(item)).toRequestBody(text), emptyList())
                }
                "expense" -> vm.api.uploadTransaction(userId.toString().toRequestBody(text), "expense".toRequestBody(text), t.amount.toString().toRequestBody(text), (t.comment ?: "").toRequestBody(text), t.timestamp.toRequestBody(text), null, emptyList())
                else -> vm.api.cashOperation(CashOperation(userId, t.amount, t.type, t.comment ?: "", t.timestamp))
            }
            // Counted only after the call returns, so sent is the number of transactions the
            // server accepted.
            sent++
        }
        vm.offlineManager.clearQueue()
        vm.showBanner("Синхронизировано: ${queue.size}", false)
    } catch (e: Exception) {
        // The failed transaction and all after it are saved again. If the third of five fails,
        // sent is 2 and the last three stay queued.
        vm.offlineManager.saveQueue(queue.drop(sent))
        vm.showBanner("Ошибка синхронизации, повтор позже", true)
    }
}
