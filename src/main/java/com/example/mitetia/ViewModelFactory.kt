/*
 * Builds view models for a ViewModelProvider, handing each one the API, session, offline manager
 * and context that this factory was constructed with.
 */
package com.example.mitetia

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.example.mitetia.data.ScrapApi
import kotlin.reflect.KClass

class ViewModelFactory(
    private val api: ScrapApi,
    private val session: SessionManager,
    private val offlineManager: OfflineManager,
    private val ctx: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // Every requested class gets a MainViewModel, so a mismatch shows up only where the caller
        // uses the result.
        return MainViewModel(api, session, offlineManager, ctx) as T
    }
}
