/*
 * Decides from the role and the story flags whether the channel has a story the user may write in.
 */
package io.brasarel.sdk.domain.entity

/**
 * Whether the user's role lets them write in at least one of the channel's stories: any story for
 * admins, editors and staff, a writable story opened to their role for limited editors and readers.
 */
val Channel.canEdit: Boolean
    get() = when (role) {
        // Even these roles get false for a channel with no stories.
        Role.Admin, Role.Editor, Role.StaffAccess -> stories.isNotEmpty()
        Role.EditorLimited -> stories.any { !it.readOnly && it.accessToEditorLimited }
        Role.Reader -> stories.any { !it.readOnly && it.accessToReader }
        Role.Unknown, null -> false
    }
