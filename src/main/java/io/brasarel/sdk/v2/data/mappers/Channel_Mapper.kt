/*
 * Converts channel records from the data layer into domain entities, mapping each story summary
 * and the role one to one and gathering the flat owner id, email and organization name into a
 * nested UserEntity.
 */
package io.brasarel.sdk.v2.data.mappers

import io.brasarel.sdk.v2.data.entities.ChannelData
import io.brasarel.sdk.v2.domain.entities.ChannelEntityV2
import io.brasarel.sdk.v2.domain.entities.UserEntity

private fun List<ChannelData.StoryDataInfo>.asEntity(): List<ChannelEntityV2.StoryInfoEntity> {
    return map { it.asEntity() }
}

/**
 * Keeps list order, so the nth channel entity comes from the nth data record, and an empty list
 * gives an empty list.
 */
fun List<ChannelData>.toEntity(): List<ChannelEntityV2> {
    return map { it.toEntity() }
}

private fun ChannelData.StoryDataInfo.asEntity(): ChannelEntityV2.StoryInfoEntity {
    return ChannelEntityV2.StoryInfoEntity(
        id = id,
        title = title,
        published = published,
        allowAccessToEditorLimited = allowAccessToEditorLimited
    )
}

fun ChannelData.toEntity(): ChannelEntityV2 {
    return ChannelEntityV2(
        id = id,
        name = name,
        domain = domain,
        owner = UserEntity(
            id = ownerId,
            name = orgName,
            email = ownerEmail
        ),

        orgId = orgId,
        orgName = orgName,
        created = created,
        pinnedStory = pinnedStory,
        url = url,

        role = role.toEntity(),

        stories = stories.asEntity()
    )
}

private fun ChannelData.Role.toEntity(): ChannelEntityV2.Role {
    // Written as an exhaustive when expression, so a new data-layer role will not compile until it
    // gets a domain counterpart here.
    return when (this) {
        ChannelData.Role.Owner -> ChannelEntityV2.Role.Owner
        ChannelData.Role.Admin -> ChannelEntityV2.Role.Admin
        ChannelData.Role.Editor -> ChannelEntityV2.Role.Editor
        ChannelData.Role.Staff -> ChannelEntityV2.Role.Staff
        ChannelData.Role.EditorLimited -> ChannelEntityV2.Role.EditorLimited
        ChannelData.Role.Reader -> ChannelEntityV2.Role.Reader
    }
}
