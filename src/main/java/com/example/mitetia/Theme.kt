/*
 * Defines the app's dark palette, font and horizontal two-colour gradients, plus a theme wrapper
 * that feeds those colours into a Material 3 dark colour scheme. Screens read the top-level values
 * directly, while MiteTiaTheme supplies the same colours to Material components and paints a
 * full-size background.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

// --- ПАЛИТРА (тёмная тема, как строка состояния #0E1621) ---
val backgroundDark = Color(0xFF0E1621)
val cardSurface = Color(0xFF17212B)
val telegramBlue = Color(0xFF2AABEE)
val telegramRed = Color(0xFFE53935)
val telegramGreen = Color(0xFF4CAF50)
val textWhite = Color(0xFFFFFFFF)
val textGray = Color(0xFF8696A8)

val appFont: FontFamily = FontFamily.SansSerif

/**
 * Each gradient runs left to right from its first colour to its second across the area it paints.
 */
val blueGradient = Brush.horizontalGradient(listOf(telegramBlue, Color(0xFF2283C4)))
val neutralGradient = Brush.horizontalGradient(listOf(Color(0xFF2B3A4A), Color(0xFF233040)))
val greenGradient = Brush.horizontalGradient(listOf(telegramGreen, Color(0xFF388E3C)))
val redGradient = Brush.horizontalGradient(listOf(telegramRed, Color(0xFFC62828)))

@Composable
fun MiteTiaTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = telegramBlue, onPrimary = textWhite, secondary = telegramGreen, error = telegramRed,
            secondaryContainer = Color(0xFF2B5278), onSecondaryContainer = textWhite,
            background = backgroundDark, onBackground = textWhite, surface = cardSurface, onSurface = textWhite,
            surfaceVariant = cardSurface, onSurfaceVariant = textGray,
        ),
    ) {
        // The surface sets white as the default content colour, so text without a colour of its
        // own is white on the dark background.
        Surface(Modifier.fillMaxSize(), color = backgroundDark, contentColor = textWhite, content = content)
    }
}
