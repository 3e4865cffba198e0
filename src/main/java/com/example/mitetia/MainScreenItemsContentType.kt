/*
 * Adapts a per-item contentType function to an index-based one by looking up the item at that
 * index.
 */
package com.example.mitetia

internal class MainScreenItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
                        return contentType(items[index])
    }
}
