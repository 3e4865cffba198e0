/*
 * Shared singleton callback that does nothing, for places that require an action.
 */
package com.example.mitetia

internal object FeedTabNoOpAction : () -> Unit {
    override fun invoke() {}
}
