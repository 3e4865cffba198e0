/*
 * Signs a user in through the API, copies the returned id, name and role into view-model state
 * and, with rememberMe, saves them through the session. After success it registers the push token
 * in the background, passes the role to onSuccess, then flushes the offline queue. Only manual
 * logins report failures.
 */
package com.example.mitetia

import androidx.lifecycle.viewModelScope
import com.example.mitetia.data.TokenUpdateRequest
import com.example.mitetia.data.UserAuth
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch

// --- АВТОРИЗАЦИЯ ---
fun MainViewModel.login(isAuto: Boolean, l: String, p: String, rememberMe: Boolean, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
    viewModelScope.launch {
        if (!isAuto) isLoading = true
        try {
            val res = api.login(UserAuth(l, p))
            userId = res.user_id
            userName = res.name
            userRole = res.role
            if (rememberMe) session.saveAuth(l, res.role, res.user_id, p)

            try {
                // The listener runs later and all its failures are swallowed, so login never waits
                // on the token upload or fails because of it.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        viewModelScope.launch {
                            try {
                                api.updateToken(TokenUpdateRequest(res.user_id, task.result))
                            } catch (_: Exception) {}
                        }
                    }
                }
            } catch (e: Exception) {}

            onSuccess(res.role)
            processOfflineQueue()
        } catch (e: Exception) {
            if (!isAuto) {
                val det = parseErrorDetail(e)
                // A "Pending" detail gets its own banner instead of the wrong-credentials one.
                if (det == "Pending") {
                    showBanner("Обратитесь к Админу за подтверждением", false)
                } else {
                    showBanner("Неверный логин или пароль", true)
                }
                onError(e.message ?: "")
            }
        } finally { isLoading = false }
    }
}
