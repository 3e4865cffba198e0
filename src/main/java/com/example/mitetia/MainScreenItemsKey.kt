/*
 * Adapts a per-item key function to an index-based one, so the index must be within items.
 */
package com.example.mitetia

internal class MainScreenItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
                        return key(items[index])
    }
}
