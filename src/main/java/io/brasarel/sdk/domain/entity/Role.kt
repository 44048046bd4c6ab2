package io.brasarel.sdk.domain.entity

/** The user's role in a channel. */
enum class Role { Admin, Editor, StaffAccess, EditorLimited, Reader, Unknown }
