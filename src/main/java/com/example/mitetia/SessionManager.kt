package com.example.mitetia

import android.content.Context
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class SessionManager(context: Context) {
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    // Сохранение данных авторизации
    fun saveAuth(login: String, role: String, userId: Int, password: String? = null) {
        // apply() writes asynchronously; a read right after sees the new values in memory. Only a
        // hash of the password is kept, for the offline login.
        prefs.edit().putString("login", login).putString("role", role).putInt("user_id", userId)
            .putString("password_hash", password?.let { hash(login, it) }).apply()
    }

    // Проверка пароля для входа без сети
    fun passwordMatches(login: String, password: String): Boolean =
        prefs.getString("password_hash", null) == hash(login, password)

    private fun hash(login: String, password: String): String {
        val spec = PBEKeySpec(password.toCharArray(), "mitetia:$login".toByteArray(), 10000, 256)
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).encoded.joinToString("") { "%02x".format(it) }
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
