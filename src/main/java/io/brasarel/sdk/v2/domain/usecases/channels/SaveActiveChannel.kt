/*
 * Stores the chosen channel id through the Brasarel activeChannel property.
 */
package io.brasarel.sdk.v2.domain.usecases.channels

import io.brasarel.sdk.Brasarel

/** Makes a channel the one the app shows. */
class SaveActiveChannel {
    operator fun invoke(channelId: Long) {
        Brasarel.activeChannel = channelId
    }
}
