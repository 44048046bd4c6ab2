/*
 * Replaces IndexedItem wrappers with their section, and ad units pass through.
 */
package io.brasarel.app.ui.main.feed

internal class FeedViewModelUnwrapIndexed :
        suspend (Any) -> Any {
    override suspend fun invoke(item: Any): Any {
        return when (item) {
            is IndexedItem -> item.item
            else -> item
        }
    }
}
