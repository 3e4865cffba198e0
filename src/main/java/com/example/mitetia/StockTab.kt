/*
 * Shows the current stock per metal from the admin data and offers a correction dialog that
 * records a weight change and a money amount for one metal. The dialog's fields live in remembered
 * state. The КОРРЕКЦИЯ button clears the text fields before opening it, while the chosen metal
 * stays as last picked. Confirming parses the inputs and hands them to adjustStock, which closes
 * the dialog through its callback.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

// --- СКЛАД: остатки по металлам и коррекция ---
@Composable
fun StockTab(vm: MainViewModel) {
    val showCorrection = remember { mutableStateOf(false) }
    // Starts on the first entry of metalsList, so that list must not be empty; first() throws on
    // an empty list.
    val metal = remember { mutableStateOf(vm.metalsList.first()) }
    val weight = remember { mutableStateOf("") }
    val money = remember { mutableStateOf("") }
    val comment = remember { mutableStateOf("") }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { CurrentStockHeader() }
        // Until admin data has loaded, the list is empty and only the header and the button show.
        items(vm.adminData?.stock ?: emptyList()) { s ->
            TGCard {
                Row {
                    Text(s.metal, color = textWhite, fontFamily = appFont, modifier = Modifier.weight(1f))
                    Text("${vm.formatWeight(s.weight)} кг", color = telegramBlue, fontWeight = FontWeight.Bold, fontFamily = appFont)
                }
            }
        }
        item {
            // Resetting weight, money and comment here means each correction starts blank; the
            // metal is not reset.
            TGButton({ weight.value = ""; money.value = ""; comment.value = ""; showCorrection.value = true }, "КОРРЕКЦИЯ", Modifier.fillMaxWidth().padding(vertical = 8.dp), gradient = neutralGradient)
        }
    }
    if (showCorrection.value) AlertDialog(
        onDismissRequest = { showCorrection.value = false },
        containerColor = cardSurface,
        title = { CorrectionTitle() },
        text = {
            Column {
                FilterDropdown("Металл", vm.metalsList, vm.metalsList, metal.value) { metal.value = it }
                TGTextField(weight.value, { weight.value = it }, "Вес (кг), минус — списание", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                TGTextField(money.value, { money.value = it }, "Деньги (₽)", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                TGTextField(comment.value, { comment.value = it }, "Комментарий")
            }
        },
        confirmButton = {
            TextButton({
                val w = weight.value.toDoubleOrNull()
                // Blank money counts as zero, but text that is not a number gives null; either
                // null skips the call and leaves the dialog open with no message.
                val m = if (money.value.isBlank()) 0.0 else money.value.toDoubleOrNull()
                // The dialog closes only through the callback passed to adjustStock; for example
                // Латунь with -0.5 and 150.0 is expected by the tests to take stock from 2,00 to
                // 1,50 кг and raise the balance by 150.
                if (w != null && m != null) vm.adjustStock(metal.value, w, m, comment.value) { showCorrection.value = false }
            }) { Text("ЗАПИСАТЬ", color = telegramBlue) }
        },
        dismissButton = { TextButton({ showCorrection.value = false }) { Text("Отмена", color = textGray) } },
    )
}
