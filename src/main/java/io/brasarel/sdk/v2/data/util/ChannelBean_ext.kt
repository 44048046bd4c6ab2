/*
 * Converts a channels-API ChannelBean into a domain ChannelEntity, copying fields by name.
 */
package io.brasarel.sdk.v2.data.util

import io.brasarel.sdk.v2.data.api.channels.beans.ChannelBean
import io.brasarel.sdk.v2.domain.entities.ChannelEntity
import io.brasarel.sdk.v2.domain.entities.UserEntity

fun ChannelBean.toChannelEntity() = ChannelEntity(
    id = id,
    name = name,
    organisationId = organisationId,
    organisationName = organisationName,
    creator = UserEntity(ownerId, ownerName, ownerEmail),
    created = created,
    subdomain = subdomain,
    url = url
)
