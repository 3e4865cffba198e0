package com.example.mitetia

import android.content.Context
import kotlin.Triple

class SessionManager(context: Context) {
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    // Сохранение данных авторизации
    fun saveAuth(login: String, role: String, userId: Int) {
        // apply() writes asynchronously; a read right after sees the new values in memory.
        prefs.edit().putString("login", login).putString("role", role).putInt("user_id", userId).apply()
    }

    // Свойство для чтения (логин, роль, id пользователя)
    fun getAuth(): Triple<String?, String?, Int> =
        Triple(prefs.getString("login", null), prefs.getString("role", null), prefs.getInt("user_id", -1))

    // Очистка сессии
    fun clear() {
        // Removes every key in app_prefs, not only auth.
        prefs.edit().clear().apply()
    }
}
