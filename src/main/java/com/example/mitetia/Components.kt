/*
 * Holds the shared building blocks the screens compose: a rounded card column, a gradient button,
 * an outlined single-line text field and an uppercase section header. Each applies the app's
 * colour and font values itself, so screens pass only content, text and callbacks.
 */
package com.example.mitetia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// --- ОБЩИЕ ЭЛЕМЕНТЫ ---
@Composable
fun TGCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Order matters here. clip comes before background so the surface has rounded corners, and
    // padding comes after background so the coloured area includes the inner 16 dp. The caller's
    // modifier comes first, so its weight or size wraps the whole card.
    Column(modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(cardSurface).padding(16.dp), content = content)
}

/**
 * A fixed 52 dp gradient row that acts as a button. isDanger replaces whatever gradient was passed
 * with redGradient.
 */
@Composable
fun TGButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    gradient: Brush = blueGradient,
    isDanger: Boolean = false,
) {
    // clickable follows clip, so the touch ripple stays inside the rounded shape. The horizontal
    // padding comes last, so the whole row, padding included, takes taps.
    Row(
        modifier.height(52.dp).clip(RoundedCornerShape(14.dp)).background(if (isDanger) redGradient else gradient)
            .clickable(onClick = onClick).padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description and is followed by an 8 dp gap only when
        // present.
        if (icon != null) {
            Icon(icon, null, tint = textWhite, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        // maxLines = 1 keeps long labels from growing the fixed-height row.
        Text(text, color = textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont, maxLines = 1)
    }
}

@Composable
fun TGTextField(
    value: String,
    onChange: (String) -> Unit,
    label: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    modifier: Modifier = Modifier,
) {
    // Masking follows the keyboard type: a Password keyboard gets PasswordVisualTransformation and
    // any other shows plain text, so callers never pass a transformation.
    OutlinedTextField(
        value, onChange, modifier.fillMaxWidth(),
        label = { Text(label, fontFamily = appFont) },
        singleLine = true,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = if (keyboardOptions.keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = textWhite, unfocusedTextColor = textWhite, focusedBorderColor = telegramBlue,
            unfocusedBorderColor = textGray, focusedLabelColor = telegramBlue, unfocusedLabelColor = textGray, cursorColor = telegramBlue,
        ),
    )
}

@Composable
fun SectionHeader(text: String) {
    Text(text.uppercase(), color = textGray, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = appFont, modifier = Modifier.padding(vertical = 8.dp))
}
