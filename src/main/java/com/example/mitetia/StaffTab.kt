/*
 * Lists every employee from the view model as a card with name, role and status, and lets an admin
 * approve pending accounts or delete any account after a confirmation. The only local state is the
 * id waiting for deletion: a row's delete button sets it, and while it is non-null a dialog is
 * shown whose buttons either call deleteUser or just clear it.
 */
package com.example.mitetia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// --- СОТРУДНИКИ: подтверждение и удаление ---
@Composable
fun StaffTab(vm: MainViewModel) {
    // Null means no dialog; a value is the id of the row whose delete was pressed, kept until
    // confirm, cancel or dismissal resets it.
    val deleteId = remember { mutableStateOf<Int?>(null) }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { TeamHeader() }
        // Keying rows by id keeps each row's identity when the list changes, as after an approval
        // or a deletion.
        items(vm.employees, key = { it.id }) { u ->
            TGCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(u.username, color = textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont)
                        // Any role other than "admin" is shown as a receiver; inactive accounts
                        // are labelled as waiting and drawn gray, active ones green.
                        Text(
                            "${if (u.role == "admin") "Администратор" else "Приемщик"} · ${if (u.is_active) "активен" else "ожидает подтверждения"}",
                            color = if (u.is_active) telegramGreen else textGray, fontFamily = appFont,
                        )
                    }
                    // The approve button exists only for inactive accounts, so an approved row
                    // keeps a single button, the delete one.
                    if (!u.is_active) IconButton({ vm.approveUser(u.id) }) { CheckCircleGreenIcon() }
                    IconButton({ deleteId.value = u.id }) { CloseRedIcon() }
                }
            }
        }
    }
    // The id is captured when the dialog is built, so confirming deletes that user even if the
    // list has changed meanwhile.
    deleteId.value?.let { id ->
        AlertDialog(
            onDismissRequest = { deleteId.value = null },
            containerColor = cardSurface,
            title = { DeleteTitle() },
            text = { AccessClosedText() },
            confirmButton = { TextButton({ vm.deleteUser(id); deleteId.value = null }) { Text("Удалить", color = telegramRed) } },
            dismissButton = { TextButton({ deleteId.value = null }) { Text("Отмена", color = textGray) } },
        )
    }
}
