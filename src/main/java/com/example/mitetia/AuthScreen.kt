/*
 * Shows the sign-in form: login and password fields and a remember-me box held in local Compose
 * state, handed to the view model's login or register call when a button is tapped, with a spinner
 * while vm.isLoading is set. What happens after a successful login is left to the callback built
 * from nav.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

// --- ВХОД И РЕГИСТРАЦИЯ ---
@Composable
fun AuthScreen(vm: MainViewModel, nav: NavHostController) {
    // The three fields live in remember, so they survive recomposition but reset whenever the
    // screen leaves composition and comes back.
    var login by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var rememberMe by remember { mutableStateOf(true) }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("MiteTia", color = textWhite, fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = appFont)
        Text("Приемка металла", color = textGray, fontFamily = appFont)
        TGCard {
            TGTextField(login, { login = it }, "Логин")
            // KeyboardType.Password also makes TGTextField mask the input, because that component
            // picks its visual transformation from the keyboard type.
            TGTextField(password, { password = it }, "Пароль", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(rememberMe, { rememberMe = it }, colors = CheckboxDefaults.colors(checkedColor = telegramBlue))
                Text("Запомнить меня", color = textGray, fontFamily = appFont)
            }
        }
        if (vm.isLoading) CircularProgressIndicator(color = telegramBlue)
        // Only the login is trimmed. The password goes through exactly as typed, spaces included,
        // and rememberMe is passed as the checkbox stands at tap time.
        TGButton({ vm.login(login.trim(), password, rememberMe = rememberMe, onSuccess = AuthScreenNavigateByRole(nav), onError = AuthScreenIgnoreLoginError) }, "ВОЙТИ", Modifier.fillMaxWidth())
        // Registration sends the same two fields but no remember-me flag.
        TGButton({ vm.register(login.trim(), password, AuthScreenIgnoreRegisterSuccess, AuthScreenIgnoreRegisterError) }, "РЕГИСТРАЦИЯ", Modifier.fillMaxWidth(), gradient = neutralGradient)
    }
}
