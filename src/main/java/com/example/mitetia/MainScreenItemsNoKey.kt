/*
 * Item key function that returns null for every item it receives.
 */
package com.example.mitetia

internal object MainScreenItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? {
                        return null
    }
}
