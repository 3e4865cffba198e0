/*
 * Pop-up configuration that saves the state of the destinations popped off the back stack, so they
 * can be restored later.
 */
package com.example.mitetia

import androidx.navigation.PopUpToBuilder

internal object PopUpToSaveState : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.saveState = true
    }
}
