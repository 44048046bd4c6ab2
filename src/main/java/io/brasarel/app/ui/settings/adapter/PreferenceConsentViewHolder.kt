/*
 * Binds the consent-settings row, whose click opens the consent screen through CMPHelper for the
 * Activity behind the row.
 */
package io.brasarel.app.ui.settings.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.brasarel.app.commercial.CMPHelper
import io.brasarel.app.databinding.ItemPreferenceConsentBinding
import io.brasarel.app.v2.presentation.ui.settings.Preference
import io.brasarel.video_player.getActivity

class PreferenceConsentViewHolder(binding: ItemPreferenceConsentBinding) :
    PreferenceViewHolder<ItemPreferenceConsentBinding, Preference.ConsentSettings>(binding) {
    companion object {
        fun create(parent: ViewGroup): PreferenceViewHolder<ViewBinding, Preference> {
            val binding: ItemPreferenceConsentBinding =
                ItemPreferenceConsentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PreferenceConsentViewHolder(binding) as PreferenceViewHolder<ViewBinding, Preference>
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: Preference.ConsentSettings) {
        // The listener is set again on every bind and replaces the previous one; the item itself
        // is never read.
        binding.root.setOnClickListener {
            val context = itemView.context
            // When no Activity can be found from the view's context, the click does nothing.
            // Otherwise the same Activity is used both to get the helper and to open the consent
            // screen.
            context.getActivity()?.let {
                CMPHelper.getInstance(it).openConsent(it)
            }
        }
    }
}
