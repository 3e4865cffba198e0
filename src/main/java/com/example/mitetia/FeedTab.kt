/*
 * Lists operations from the vm.adminData history as cards. The list is narrowed in memory by the
 * type, author, metal and minimum-sum filters kept on the view model, while the period chips go to
 * vm.setPeriod. A draggable button opens the filter dialog, the cross on a card stores its id to
 * raise a delete confirmation, and a tapped photo opens a full-screen viewer. The flags and the
 * selected id or photo are remembered states passed into small handler objects.
 */
package com.example.mitetia

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.RotateRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.example.mitetia.data.photoHost
import kotlin.math.roundToInt

/**
 * Each pair is a key sent to vm.setPeriod and the chip label shown for it.
 */
private val periods = listOf("day" to "День", "week" to "Неделя", "month" to "Месяц", "all" to "Всё")
/**
 * Keys are compared with each history item's type and with vm.filterType, and the labels appear on
 * cards and in the type dropdown. The key all is what the filter treats as no restriction.
 */
private val types = listOf("all" to "Все", "purchase" to "Закупка", "expense" to "Расход", "deposit" to "Приход", "withdrawal" to "Выдача", "stock_adjust" to "Коррекция")

// --- ЛЕНТА ОПЕРАЦИЙ ---
@Composable
fun FeedTab(vm: MainViewModel) {
    val confirmDeleteIdState = remember { mutableStateOf<Int?>(null) }
    val viewPhotoState = remember { mutableStateOf<String?>(null) }
    val showFilterDialog = remember { mutableStateOf(false) }
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    val history = vm.adminData?.history ?: emptyList()
    val minSum = vm.filterMinSum.toDoubleOrNull()
    // All four conditions must hold, and the value all turns a condition off. The result is
    // recomputed on every recomposition from the full history.
    val shown = history.filter {
        (vm.filterType == "all" || it.type == vm.filterType) && (vm.filterUser == "all" || it.author == vm.filterUser) &&
            (vm.filterMetal == "all" || it.metal == vm.filterMetal) && (minSum == null || it.amount >= minSum)
    }
    Box(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A period chip doesn't filter here. It calls vm.setPeriod, and the list shows
                    // whatever history the view model then holds.
                    periods.forEach { (p, label) -> FilterChip(vm.filterPeriod == p, { vm.setPeriod(p) }, { Text(label, fontFamily = appFont) }) }
                }
            }
            if (shown.isEmpty()) item { Text("Нет операций", color = textGray, fontFamily = appFont, modifier = Modifier.padding(16.dp)) }
            // Items are keyed by id, so ids must be unique within shown; LazyColumn throws on
            // duplicate keys.
            items(shown, key = { it.id }) { item ->
                TGCard {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            // An unknown type falls back to the raw type string instead of a
                            // label.
                            Text(types.firstOrNull { it.first == item.type }?.second ?: item.type, color = telegramBlue, fontWeight = FontWeight.Bold, fontFamily = appFont)
                            Text(item.desc, color = textWhite, fontFamily = appFont)
                            Text("${item.author} · ${item.time}", color = textGray, fontSize = 12.sp, fontFamily = appFont)
                        }
                        Text("${vm.formatWeight(item.amount)} ₽", color = if (item.type == "deposit") telegramGreen else textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont)
                        IconButton(FeedTabSelectForDelete(item, confirmDeleteIdState)) { CloseRedIcon() }
                    }
                    // The photo row is added only when the operation has photos, so other cards
                    // get no extra gap.
                    if (item.photos.isNotEmpty()) LazyRow(Modifier.padding(top = 8.dp), content = FeedTabPhotosRow(item, viewPhotoState))
                }
            }
        }
        // The offset is read inside the offset lambda, so dragging moves the button at layout time
        // without recomposing the list. pointerInput is keyed on Unit, so the drag detector is set
        // up once and keeps working on the same two states.
        FloatingActionButton(
            onClick = { showFilterDialog.value = true },
            containerColor = telegramBlue,
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
                .offset { IntOffset(offsetX.floatValue.roundToInt(), offsetY.floatValue.roundToInt()) }
                .pointerInput(Unit) { detectDragGestures(onDrag = FeedTabDragHandler(offsetX, offsetY)) },
        ) { Icon(Icons.Default.FilterList, "Фильтр", tint = textWhite) }
    }

    // The dialog stays up while an id is stored. Both Отмена and an outside tap go through
    // FeedTabDismissDelete.
    if (confirmDeleteIdState.value != null) AlertDialog(
        onDismissRequest = FeedTabDismissDelete(confirmDeleteIdState),
        containerColor = cardSurface,
        title = { DeleteTitle() },
        confirmButton = { TextButton(FeedTabConfirmDelete(vm, confirmDeleteIdState)) { Text("Удалить", color = telegramRed) } },
        dismissButton = { TextButton(FeedTabDismissDelete(confirmDeleteIdState)) { Text("Отмена", color = textGray) } },
    )
    if (showFilterDialog.value) {
        // Authors come from the whole history, not the filtered list, so after one author is
        // picked every other author is still offered.
        val authors = history.map { it.author }.distinct()
        AlertDialog(
            onDismissRequest = FeedTabCloseFilterDialogAction(showFilterDialog),
            containerColor = cardSurface,
            title = { FilterTitle() },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each dropdown gets keys and labels as parallel lists of equal length. For
                    // user and metal, all is prepended to the keys and Все to the labels, so the
                    // first entry clears that filter.
                    FilterDropdown("Тип", types.map { it.first }, types.map { it.second }, vm.filterType, FeedTabFilterTypeChange(vm))
                    FilterDropdown("Сотрудник", listOf("all") + authors, listOf("Все") + authors, vm.filterUser, FeedTabFilterUserChange(vm))
                    FilterDropdown("Металл", listOf("all") + vm.metalsList, listOf("Все") + vm.metalsList, vm.filterMetal, FeedTabFilterMetalChange(vm))
                    TGTextField(vm.filterMinSum, FeedTabFilterMinSumChange(vm), "Сумма от (₽)", keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                }
            },
            confirmButton = { TextButton(FeedTabCloseFilterDialogAction(showFilterDialog)) { Text("Готово", color = telegramBlue) } },
            dismissButton = { TextButton(FeedTabResetFiltersAction(vm, showFilterDialog)) { Text("Сбросить", color = textGray) } },
        )
    }
    // The viewer is composed only while a photo is set, so its zoom, offset and rotation start
    // fresh each time it opens.
    viewPhotoState.value?.let { photo -> FullScreenPhoto(photo) { viewPhotoState.value = null } }
}

/**
 * options and displayNames are matched by index. The button text looks up the selected key; if the
 * key isn't in options, indexOf gives -1, getOrElse falls back, and the raw key is shown. For
 * example, selected expense sits at index 2 of the type keys and shows Расход.
 */
@Composable
internal fun FilterDropdown(label: String, options: List<String>, displayNames: List<String>, selected: String, onSelected: (String) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    Box {
        TextButton(FilterDropdownOpenAction(expanded)) {
            Text("$label: ${displayNames.getOrElse(options.indexOf(selected)) { selected }}", color = textWhite, fontFamily = appFont)
            DropDownArrowIcon()
        }
        DropdownMenu(expanded.value, { expanded.value = false }) {
            // Every option becomes a menu item. FilterDropdownOptionSelect receives that key and
            // the expanded state, and FilterDropdownItemText picks the label by the same index.
            options.forEachIndexed { i, opt -> DropdownMenuItem({ FilterDropdownItemText(displayNames, i) }, FilterDropdownOptionSelect(onSelected, opt, expanded)) }
        }
    }
}

// Полноэкранный просмотр фото: масштаб и сдвиг жестами, поворот, закрытие.
@Composable
private fun FullScreenPhoto(photo: String, onClose: () -> Unit) {
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val rotation = remember { mutableFloatStateOf(0f) }
    Dialog(onClose, DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // The stored photo path is appended to photoHost to form the image address.
            AsyncImage(
                model = photoHost + photo,
                contentDescription = "Фото",
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxSize().pointerInput(Unit) { detectFullScreenTransform(scale, offset) }.graphicsLayer {
                    scaleX = scale.floatValue; scaleY = scale.floatValue
                    translationX = offset.value.x; translationY = offset.value.y
                    rotationZ = rotation.floatValue
                },
            )
            Row(Modifier.align(Alignment.TopEnd).padding(8.dp)) {
                IconButton(FullScreenRotateAction(rotation)) { Icon(Icons.Default.RotateRight, "Повернуть", tint = Color.White) }
                IconButton(onClose) { CloseWhiteIcon() }
            }
        }
    }
}
