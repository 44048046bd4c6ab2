package io.brasarel.app.utils

import io.brasarel.sdk.data.db.tables.PostTable

/**
 * Whether the post can be shown translated: translations are asked for and kept per version of
 * the post's content, so a post without a version has none.
 */
fun PostTable.isTranslationEnabled(): Boolean = version.isNotBlank()
