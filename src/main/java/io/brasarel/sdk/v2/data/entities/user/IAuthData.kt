/*
 * Exposes only the session token that comes back from a sign-in.
 */
package io.brasarel.sdk.v2.data.entities.user

/** What a sign-in hands back besides the user: the token later requests carry. */
interface IAuthData {
    val token: String
}
