/*
 * Lays out one purchase-tab list item as two button rows: gallery and camera first, then expense
 * and sale below a 12 dp gap. Each button receives a small action object built from the
 * constructor's launchers and state holders. This class only passes that shared state on to the
 * actions and never reads or writes it itself. The camera label also shows the view model's photo
 * count.
 */
package com.example.mitetia

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The MutableState holders come from the caller and are handed on by reference, so the actions and
 * the caller share the same state instances.
 */
internal class PurchaseTabItemContent(
    private val vm: MainViewModel,
    private val galleryLauncher: ManagedActivityResultLauncher<String, List<Uri>>,
    private val ctx: Context,
    private val cam: ManagedActivityResultLauncher<Uri, Boolean>,
    private val tempUri: MutableState<Uri?>,
    private val expAmt: MutableState<String>,
    private val expCmt: MutableState<String>,
    private val showExpense: MutableState<Boolean>,
    private val saleAmt: MutableState<String>,
    private val saleCmt: MutableState<String>,
    private val showSale: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(Modifier.padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            // Both buttons use weight 1f, so each gets half of the row width left after the 12 dp
            // spacing.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // Кнопки ГАЛЕРЕЯ и КАМЕРА
                TGButton(GalleryLaunchAction(galleryLauncher), "ГАЛЕРЕЯ", Modifier.weight(1f), Icons.Default.PhotoLibrary, neutralGradient)
                // The label is built on each composition, so 3 entries in vm.photos show as КАМЕРА
                // (3).
                TGButton(CameraLaunchAction(ctx, cam, tempUri), "КАМЕРА (${vm.photos.size})", Modifier.weight(1f), Icons.Default.CameraAlt, neutralGradient)
            }

            Spacer(Modifier.height(12.dp))

            // Кнопки РАСХОД и ПРОДАЖА
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                TGButton(ExpenseResetAction(vm, expAmt, expCmt, showExpense), "РАСХОД", Modifier.weight(1f), isDanger = true)
                TGButton(SaleResetAction(vm, saleAmt, saleCmt, showSale), "ПРОДАЖА", Modifier.weight(1f), gradient = greenGradient)
            }
        }
    }
}
