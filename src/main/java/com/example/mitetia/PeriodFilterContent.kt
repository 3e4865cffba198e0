/*
 * Shows the date control for period filtering. When the view model's filter period is anything
 * other than "all", it draws a row with back and forward arrows around a pill that shows the
 * selected date; otherwise it draws a plain heading. The arrows call changeDate with -1 or +1, and
 * tapping the pill calls resetDate. The view model owns the date, and this composable only reads
 * filterPeriod and selectedDate to render them.
 */
package com.example.mitetia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun PeriodFilterContent(vm: MainViewModel) {
    // Only the exact string "all" hides the date controls; every other period value shows them.
    if (vm.filterPeriod != "all") {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Steps one day back on a copy of the Calendar, then reloads the data for the new date.
            IconButton(onClick = {
                vm.changeDate(-1)
            }) {
                Icon(Icons.Default.ChevronLeft, contentDescription = null, tint = textGray)
            }
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(cardSurface)
                    .clickable {
                        // Resetting is handed to the view model, which decides which date the pill
                        // returns to.
                        vm.resetDate()
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // Both sides are formatted as yyyy-MM-dd, so only the calendar day is compared and
                // the time of day is ignored. For example, a selected time late in the evening and
                // the current time that morning give equal strings. The formatters are rebuilt on
                // every recomposition.
                val todayFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val currentFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // Date() is read during composition, so the label changes to the today text only
                // when this block recomposes.
                val dateStr = if (currentFmt.format(vm.selectedDate.time) == todayFmt.format(Date()))
                    "Сегодня"
                else
                    SimpleDateFormat("dd MMM", Locale("ru")).format(vm.selectedDate.time)
                Text(dateStr, color = telegramBlue, fontWeight = FontWeight.Bold, fontFamily = appFont)
            }
            // Steps forward one day through the view model, mirroring the back arrow.
            IconButton(onClick = {
                vm.changeDate(1)
            }) {
                Icon(Icons.Default.ChevronRight, contentDescription = null, tint = textGray)
            }
        }
    } else {
        // With the "all" period there is no date to move through, so only a static title is shown.
        Text("Обзор", color = textWhite, fontWeight = FontWeight.Bold, fontFamily = appFont)
    }
}
