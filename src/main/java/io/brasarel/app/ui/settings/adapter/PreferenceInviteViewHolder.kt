/*
 * Binds the invite row, whose click shares an invitation message through the app's share-intent
 * helper.
 */
package io.brasarel.app.ui.settings.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.brasarel.app.AppResources
import io.brasarel.app.databinding.ItemPreferenceInviteBinding
import io.brasarel.app.extentions.getIntents
import io.brasarel.app.extentions.shareText
import io.brasarel.app.v2.presentation.ui.settings.Preference

class PreferenceInviteViewHolder(binding: ItemPreferenceInviteBinding) :
    PreferenceViewHolder<ItemPreferenceInviteBinding, Preference.InviteFriends>(binding) {
    companion object {
        fun create(parent: ViewGroup): PreferenceViewHolder<ViewBinding, Preference> {
            val binding: ItemPreferenceInviteBinding =
                ItemPreferenceInviteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PreferenceInviteViewHolder(binding) as PreferenceViewHolder<ViewBinding, Preference>
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: Preference.InviteFriends) {
        // The message is built on each click rather than at bind time, so it uses the context's
        // resources at that moment; the item is not read.
        binding.root.setOnClickListener {
            // The result is the localized invite text, then a line break, then a fixed link.
            val text = itemView.context.getString(AppResources.string.invite_message_text) + "\nhttps://invite.example/download"
            itemView.context.getIntents().shareText(text)
        }
    }
}
