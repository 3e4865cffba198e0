/*
 * Shows the cash balances from vm.adminData and a dialog for recording a deposit or withdrawal.
 * The dialog's amount, comment, type and visibility are four separate remembered states passed by
 * reference into the change and submit handlers, so those handlers read and write the same values
 * the fields show.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// --- КАССА: остатки за выбранную дату и операции прихода и выдачи ---
@Composable
fun CashTab(vm: MainViewModel) {
    val amtState = remember { mutableStateOf("") }
    val cmtState = remember { mutableStateOf("") }
    // Holds the operation type as the raw key the chips compare against. It starts at deposit and
    // keeps the last choice between openings of the dialog.
    val opTypeState = remember { mutableStateOf("deposit") }
    val showDialogState = remember { mutableStateOf(false) }
    // adminData may be null before the first load; every balance below then shows 0.0.
    val data = vm.adminData
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionHeader("Касса")
        TGCard {
            Text("Текущий остаток", color = textGray, fontFamily = appFont)
            Text("${vm.formatWeight(data?.current_balance ?: 0.0)} ₽", color = textWhite, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = appFont)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            TGCard(Modifier.weight(1f)) {
                Text("На начало", color = textGray, fontFamily = appFont)
                Text("${vm.formatWeight(data?.opening_balance ?: 0.0)} ₽", color = textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont)
            }
            TGCard(Modifier.weight(1f)) {
                Text("На конец", color = textGray, fontFamily = appFont)
                Text("${vm.formatWeight(data?.closing_balance ?: 0.0)} ₽", color = textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont)
            }
        }
        // Clears amount and comment before showing the dialog, but leaves the type chip as last
        // chosen.
        TGButton({ amtState.value = ""; cmtState.value = ""; showDialogState.value = true }, "ОПЕРАЦИЯ С КАССОЙ", Modifier.fillMaxWidth())
    }
    // The dialog is a sibling of the Column, not a child of it. It is composed only while
    // showDialogState is true, and an outside tap closes it through onDismissRequest.
    if (showDialogState.value) AlertDialog(
        onDismissRequest = { showDialogState.value = false },
        containerColor = cardSurface,
        title = { Text("Операция", color = textWhite) },
        text = {
            Column {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The two chips act as a single choice: tapping one sets the shared key, which
                    // unselects the other because each compares against that one value.
                    FilterChip(opTypeState.value == "deposit", { opTypeState.value = "deposit" }, { Text("Внесение") })
                    FilterChip(opTypeState.value == "withdrawal", { opTypeState.value = "withdrawal" }, { Text("Выдача") })
                }
                TGTextField(amtState.value, CashTabAmountChange(amtState), "Сумма", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                TGTextField(cmtState.value, CashTabCommentChange(cmtState), "Комментарий")
            }
        },
        confirmButton = { TextButton(CashTabSubmit(vm, amtState, opTypeState, cmtState, showDialogState)) { Text("ЗАПИСАТЬ", color = telegramBlue) } },
        dismissButton = { TextButton({ showDialogState.value = false }) { Text("Отмена", color = textGray) } },
    )
}

// Касса приемщика — та же вкладка.
@Composable
fun ReceiverCashTab(vm: MainViewModel) = CashTab(vm)
