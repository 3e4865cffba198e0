/*
 * Shows the purchase form as the first item of a scrolling list: a metal picker, weight and sum
 * fields, and an add button. All inputs are read from and written to the view model, so a
 * recomposition shows its current values. A weight entered in either way calls addItem on the
 * model, and callers can add more list items below the form through the trailing lambda.
 */
package com.example.mitetia

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
fun PurchaseTab(vm: MainViewModel, ctx: Context, cp: PaddingValues, more: LazyListScope.() -> Unit = {}) {

    val keyboard = LocalSoftwareKeyboardController.current
    LazyColumn(Modifier.fillMaxSize().padding(cp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            TGCard(Modifier.padding(bottom = 16.dp)) {
                // indexOf gives -1 when selectedMetal is not in metalsList; coercing it to 0 keeps
                // the tab row from getting an invalid index. With an unknown metal, the first tab
                // is underlined but no tab is shown as selected.
                ScrollableTabRow(vm.metalsList.indexOf(vm.selectedMetal).coerceAtLeast(0), containerColor = Color.Transparent, edgePadding = 0.dp,
                    indicator = { tabPositions ->
                        val idx = vm.metalsList.indexOf(vm.selectedMetal).coerceAtLeast(0)
                        if (idx < tabPositions.size) TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[idx]))
                    },
                    divider = {},
                    tabs = {
                        vm.metalsList.forEachIndexed { i, name ->
                            Tab(selected = vm.selectedMetal == name, onClick = { vm.selectedMetal = name }, text = { Text(name, color = if (vm.selectedMetal == name) textWhite else textGray, fontWeight = FontWeight.Bold) })
                        }
                    })
                Spacer(modifier = Modifier.height(24.dp))
                Row {
                    // The Next IME action moves focus to the sum field.
                    TGTextField(vm.weightInput, { vm.weightInput = it }, "Вес (кг)", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next), modifier = Modifier.weight(1f))
                    Spacer(modifier = Modifier.width(12.dp))
                    // Pressing Done on the keyboard adds the item and hides the keyboard only if
                    // some weight was typed. If the weight field is empty, nothing happens and the
                    // keyboard stays open.
                    TGTextField(vm.totalSumInput, { vm.totalSumInput = it }, "Сумма (₽)", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done), keyboardActions = KeyboardActions(onDone = { if (vm.weightInput.isNotEmpty()) { vm.addItem(); keyboard?.hide() } }), modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.height(16.dp))
                // The button skips weights that are empty or only whitespace.
                TGButton({ if (vm.weightInput.isNotBlank()) vm.addItem() }, "ДОБАВИТЬ МЕТАЛЛ", Modifier.fillMaxWidth())
            }
        }
        // Extra items from the caller go after the form inside the same LazyColumn, so they scroll
        // with it.
        more()
    }
}
