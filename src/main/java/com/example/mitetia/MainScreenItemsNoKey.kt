package com.example.mitetia

/**
 * Key or content-type function that always returns null.
 */
internal object MainScreenItemsNoKey : (Any?) -> Void? {
    override fun invoke(it: Any?): Void? {
                        return null
    }
}
