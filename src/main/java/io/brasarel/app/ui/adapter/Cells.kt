/*
 * Gives the view holders in the posts package the Cell names BaseNewsAdapter uses; each alias is
 * the same class under a second name.
 */
package io.brasarel.app.ui.adapter

import io.brasarel.app.ui.adapter.posts.ArticleDefaultVH
import io.brasarel.app.ui.adapter.posts.GalleryVH
import io.brasarel.app.ui.adapter.posts.RichTextSmallVH
import io.brasarel.app.ui.adapter.posts.SocialVH
import io.brasarel.app.ui.adapter.posts.VideoVH

// The cells BaseNewsAdapter builds that go by their view-holder names.

typealias ArticleCell = ArticleDefaultVH
typealias GalleryCell = GalleryVH
typealias SocialCell = SocialVH
typealias VideoCell = VideoVH
typealias RichTextSmallCell = RichTextSmallVH
