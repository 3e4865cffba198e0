/*
 * Keeps a queue of offline transactions as one JSON array string in private SharedPreferences, so
 * every add reads, deserializes, appends and rewrites the whole list.
 */
package com.example.mitetia

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OfflineManager(context: Context) {
    private val prefs = context.getSharedPreferences("offline_queue", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getQueue(): List<OfflineTransaction> {
        val json = prefs.getString("queue", null) ?: return emptyList()
        // The TypeToken carries the generic List element type that Gson needs to rebuild
        // OfflineTransaction objects.
        val type = object : TypeToken<List<OfflineTransaction>>() {}.type
        return gson.fromJson(json, type)
    }

    fun addToQueue(t: OfflineTransaction) {
        val list = getQueue().toMutableList()
        list.add(t)
        saveQueue(list)
    }

    fun clearQueue() {
        prefs.edit().remove("queue").apply()
    }

    internal fun saveQueue(list: List<OfflineTransaction>) {
        prefs.edit().putString("queue", gson.toJson(list)).apply()
    }
}
