package io.brasarel.app.ui.main.feed

internal class FeedViewModelUnwrapIndexed :
        suspend (Any) -> Any {
    /**
     * Wrappers are removed after banners are placed, and banners pass through unchanged.
     */
    override suspend fun invoke(t: Any): Any {
        return when (t) {
            is IndexedItem -> t.item
            else -> t
        }
    }
}
