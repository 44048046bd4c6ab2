/*
 * Shows the settings entries in a RecyclerView, with one row layout for each kind of Preference.
 * submitData replaces the whole list. getItemViewType turns each entry's subtype into an integer
 * code, and onCreateViewHolder turns that code back into the matching holder, so the two mappings
 * must stay in step. onBindViewHolder then hands each holder the entry at its position. The
 * deactivate-account callback given to the constructor goes only to that row's holder.
 */
package io.brasarel.app.ui.settings.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.brasarel.app.v2.presentation.ui.settings.Preference

class PreferenceAdapter(private val onDeactivateAccount: () -> Unit) : RecyclerView.Adapter<PreferenceViewHolder<ViewBinding, Preference>>() {

    /**
     * Each code must be distinct and must appear once in getItemViewType and once in
     * onCreateViewHolder.
     */
    companion object {
        private const val TYPE_EMAIL = 1
        private const val TYPE_LINK = 2
        private const val TYPE_BUILD_INFO = 3
        private const val TYPE_DEACTIVATE_ACCOUNT = 4
        private const val TYPE_INVITE = 5
        private const val TYPE_NOTIFICATIONS = 6
        private const val TYPE_CHANNEL_NOTIFICATIONS = 7
        private const val TYPE_BIO_AUTH = 8
        private const val TYPE_CONSENT_SETTINGS = 9
    }

    private val data = mutableListOf<Preference>()

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        // The when is returned as a value and has no else branch, so a new Preference subtype
        // fails to compile until it is given a code here.
        return when (data[position]) {
            is Preference.Email -> TYPE_EMAIL
            is Preference.Link -> TYPE_LINK
            Preference.BuildInfo -> TYPE_BUILD_INFO
            Preference.DeactivateAccount -> TYPE_DEACTIVATE_ACCOUNT
            Preference.InviteFriends -> TYPE_INVITE

            Preference.Notification -> TYPE_NOTIFICATIONS
            is Preference.ChannelNotifications -> TYPE_CHANNEL_NOTIFICATIONS
            Preference.BioAuth -> TYPE_BIO_AUTH
            Preference.ConsentSettings -> TYPE_CONSENT_SETTINGS
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitData(items: List<Preference>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // show only after another submitData call.
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder<ViewBinding, Preference>, position: Int) =
        holder.bind(data[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder<ViewBinding, Preference> {
        return when (viewType) {
            TYPE_EMAIL -> PreferenceEmailViewHolder.create(parent)
            TYPE_LINK -> PreferenceLinkViewHolder.create(parent)
            TYPE_BUILD_INFO -> PreferenceBuildInfoViewHolder.create(parent)
            TYPE_DEACTIVATE_ACCOUNT -> PreferenceDeactivateAccountViewHolder.create(parent, onDeactivateAccount)
            TYPE_INVITE -> PreferenceInviteViewHolder.create(parent)
            TYPE_NOTIFICATIONS -> PreferenceNotificationsViewHolder.create(parent)
            TYPE_CHANNEL_NOTIFICATIONS -> PreferenceChannelsNotificationsViewHolder.create(parent)
            TYPE_BIO_AUTH -> PreferenceBioAuthViewHolder.create(parent)
            TYPE_CONSENT_SETTINGS -> PreferenceConsentViewHolder.create(parent)
            else -> error("Unknown view type")
        }
    }
}
