/*
 * Binds the build-information row, whose title shows the app store name string on one line and a
 * fixed text on the next.
 */
package io.brasarel.app.ui.settings.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.brasarel.app.AppResources
import io.brasarel.app.databinding.ItemPreferenceAppInfoBinding
import io.brasarel.app.v2.presentation.ui.settings.Preference

class PreferenceBuildInfoViewHolder(binding: ItemPreferenceAppInfoBinding) : PreferenceViewHolder<ItemPreferenceAppInfoBinding, Preference.BuildInfo>(binding) {
    companion object {
        fun create(parent: ViewGroup): PreferenceViewHolder<ViewBinding, Preference> {
            val binding: ItemPreferenceAppInfoBinding = ItemPreferenceAppInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The cast drops the BuildInfo type argument so the adapter can hold this holder with
            // the others. Type erasure lets the cast through, and the adapter only binds BuildInfo
            // entries to this view type.
            return PreferenceBuildInfoViewHolder(binding) as PreferenceViewHolder<ViewBinding, Preference>
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: Preference.BuildInfo) {
        // The item carries no data and is ignored, and the text is rebuilt from resources on every
        // bind.
        binding.title.text = binding.title.context.getString(AppResources.string.appstore_name) + "\n50003416(50003416)"
    }
}
