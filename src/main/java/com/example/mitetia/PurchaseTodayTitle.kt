package com.example.mitetia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
/**
 * Заголовок верхней панели экрана приемки.
 * @param today Дата, которая выводится в скобках.
 */
fun PurchaseTodayTitle(today: String) {

    // The date is inserted as given, with no formatting, so the caller decides how it reads in the
    // brackets.
    Text(
        text = "Приемка ($today)",
        color = textWhite,
        fontWeight = FontWeight.Bold,
        fontFamily = appFont
    )
}
