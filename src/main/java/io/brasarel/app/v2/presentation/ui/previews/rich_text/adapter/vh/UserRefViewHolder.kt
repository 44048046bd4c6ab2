/*
 * Shows a referenced user with avatar, name and a details line, and opens that user's screen
 * through a deeplink on click; a block without a user clears what an earlier bind left.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import com.bumptech.glide.Glide
import io.kit.base.glide.loadCircleAvatar
import io.brasarel.app.databinding.RtUserRefBinding
import io.brasarel.app.utils.isNotNullOrBlank
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.domain.entity.RichText

class UserRefViewHolder(private val binding: RtUserRefBinding) :
    RichTextBlockViewHolder<RichText.Block.UserRef>(binding.root) {

    companion object {
        fun create(parent: ViewGroup): UserRefViewHolder {
            val binding = RtUserRefBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UserRefViewHolder(binding)
        }
    }

    override fun bind(item: RichText.Block.UserRef) = with (binding) {
        // With no user, the avatar, texts and click listener of an earlier user are cleared.
        val user = item.user
        if (user == null) {
            // Clearing through Glide also cancels any avatar load still pending for this view.
            Glide.with(userAvatar).clear(userAvatar)
            userName.text = ""
            userDetails.isVisible = false
            root.setOnClickListener(null)
            return@with
        }
        userAvatar.loadCircleAvatar(user.name, user.avatar, true)
        userName.text = user.name
        // Position and department are filtered by isNotNullOrBlank and joined, so "Lead" and
        // "Sales" give "Lead / Sales", and a single passing value is shown alone.
        userDetails.text = listOf(user.position, user.department).filter(String?::isNotNullOrBlank).joinToString(separator = " / ")
        // Hidden when neither value passed the filter and the joined text is empty.
        userDetails.isVisible = userDetails.text.isNotBlank()

        root.setOnClickListener {
            root.findNavController().navigate(Deeplinks.Users.User(id = user.id))
        }
    }
}
