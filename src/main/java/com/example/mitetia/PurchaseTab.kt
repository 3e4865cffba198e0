/*
 * Builds the receiver's purchase tab: a list of entered metal items with a total, an input block,
 * a send button, and two money dialogs for expense and sale. Photos come from the gallery or
 * camera into vm.photos. Both dialogs share one camera launcher, one temporary Uri and
 * vm.expensePhoto. The dialog fields and flags are remembered states handed by reference to small
 * handler objects.
 */
package com.example.mitetia

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

// --- ВКЛАДКА ПРИЕМКИ: ввод, список металла, фото, расход и продажа ---
@Composable
fun PurchaseTab(vm: MainViewModel) {
    val ctx = LocalContext.current
    // TakePicture writes into a Uri given at launch, so that Uri is kept here until the result
    // callback reads it.
    val tempUri = remember { mutableStateOf<Uri?>(null) }
    val expenseTempUri = remember { mutableStateOf<Uri?>(null) }
    val expAmt = remember { mutableStateOf("") }; val expCmt = remember { mutableStateOf("") }; val showExpense = remember { mutableStateOf(false) }
    val saleAmt = remember { mutableStateOf("") }; val saleCmt = remember { mutableStateOf("") }; val showSale = remember { mutableStateOf(false) }
    // A cancelled pick returns an empty list, so addAll adds nothing.
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { vm.photos.addAll(it) }
    // Only a successful capture adds tempUri; a cancelled one leaves vm.photos unchanged.
    val cam = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { ok -> if (ok) tempUri.value?.let { vm.photos.add(it) } }
    // The photo for either dialog lands in vm.expensePhoto, and a failed capture keeps the
    // previous one.
    val expenseCam = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { ok -> if (ok) vm.expensePhoto = expenseTempUri.value }
    // PurchaseTabItemContent receives the launchers, the context and both dialogs' states built
    // above.
    val itemContent = PurchaseTabItemContent(vm, gallery, ctx, cam, tempUri, expAmt, expCmt, showExpense, saleAmt, saleCmt, showSale)

    PurchaseTab(vm, ctx, PaddingValues(horizontal = 16.dp, vertical = 8.dp)) {
        // A copy per composition, so the list that is measured is the one composed, even where
        // the view model's coroutines change vm.items off the UI thread.
        items(vm.items.toList()) { item ->
            TGCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(item.metal_type, color = textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont)
                        Text("${vm.formatWeight(item.weight)} кг × ${vm.formatWeight(item.price)} ₽", color = textGray, fontFamily = appFont)
                    }
                    Text("${vm.formatWeight(item.sum)} ₽", color = telegramGreen, fontWeight = FontWeight.Bold, fontFamily = appFont)
                    IconButton(RemoveItemAction(vm, item)) { CloseRedIcon() }
                }
            }
        }
        // The total is the sum of each item's sum. For example, items of 500 and 750 show Итого:
        // 1250, as formatted by vm.formatWeight.
        if (vm.items.isNotEmpty()) item {
            Text("Итого: ${vm.formatWeight(vm.items.sumOf { it.sum })} ₽", color = textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont, modifier = Modifier.padding(8.dp))
        }
        item { with(itemContent) { invoke() } }
        // While loading, the spinner replaces the send button, and with no items neither is shown.
        // The label counts the entries in vm.photos.
        item {
            if (vm.isLoading) CircularProgressIndicator(color = telegramBlue)
            else if (vm.items.isNotEmpty()) TGButton({ vm.uploadOrder(ctx) {} }, "ОТПРАВИТЬ (${vm.photos.size} фото)", Modifier.fillMaxWidth(), gradient = greenGradient)
        }
    }

    // Both dialogs pass vm.expensePhoto != null, so a photo taken in one also shows as taken in
    // the other.
    if (showExpense.value) MoneyDialog(
        { ExpenseTitle() }, expAmt, ExpenseAmountChange(expAmt), expCmt, ExpenseCommentChange(expCmt), "Причина",
        ExpenseCameraLaunch(ctx, expenseCam, expenseTempUri), vm.expensePhoto != null,
        ExpenseConfirm(ctx, vm, expAmt, expCmt, showExpense), ExpenseDialogDismiss(showExpense),
    )
    if (showSale.value) MoneyDialog(
        { SaleTitle() }, saleAmt, SaleAmountChange(saleAmt), saleCmt, SaleCommentChange(saleCmt), "Комментарий",
        SaleCameraLaunch(ctx, expenseCam, expenseTempUri), vm.expensePhoto != null,
        SaleConfirm(vm, saleAmt, saleCmt, showSale), SaleDialogDismiss(showSale),
    )
}

// Диалог суммы с комментарием и фото, общий для расхода и продажи.
@Composable
private fun MoneyDialog(
    title: @Composable () -> Unit,
    amount: MutableState<String>, onAmount: (String) -> Unit,
    comment: MutableState<String>, onComment: (String) -> Unit, commentLabel: String,
    onCamera: () -> Unit, hasPhoto: Boolean,
    onConfirm: () -> Unit, onDismiss: () -> Unit,
) {
    // One dialog body serves both uses: an amount field with a number keyboard, a comment field
    // with the given label, and a photo button whose text gains a tick when hasPhoto is true.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = cardSurface,
        title = title,
        text = {
            Column {
                TGTextField(amount.value, onAmount, "Сумма", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                TGTextField(comment.value, onComment, commentLabel)
                TGButton(onCamera, if (hasPhoto) "ФОТО ✓" else "ФОТО", Modifier.fillMaxWidth().padding(top = 12.dp), Icons.Default.CameraAlt, neutralGradient)
            }
        },
        confirmButton = { TextButton(onConfirm) { Text("ЗАПИСАТЬ", color = telegramBlue) } },
        dismissButton = { TextButton(onDismiss) { Text("Отмена", color = textGray) } },
    )
}
