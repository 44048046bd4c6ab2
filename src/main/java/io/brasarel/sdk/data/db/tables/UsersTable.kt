/*
 * Room entity for one row of the users table, which also implements IUserData so rows are read
 * through the same interface they are built from. The copy constructor turns any IUserData into a
 * row and wraps its links and location in embedded classes. Room flattens the fields of those
 * classes into the links_ and location_ columns.
 */
package io.brasarel.sdk.data.db.tables

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.v2.data.entities.user.IUserData

@Entity(
   tableName = "users"
)
data class UsersTable(

   @PrimaryKey(autoGenerate = true)
   override var id: Long,

   override val name: String,
   override val email: String,
   override val avatar: String?,
   override val bio: String?,
   override val phone: String?,
   override val department: String?,
   override val position: String?,

   @Embedded
   override val links: UserLinksEmbed?,

   @Embedded
   override val location: UserLocationEmbed?,

   override val userRole: String?,
   override val personality: String?,
   override val url: String?,
   override val subscription: String?,
   override val tags: List<Tag>?,
   override val gender: Gender?

) : IUserData
{
   // A null name or email becomes an empty string to satisfy the NOT NULL columns, and the id is
   // passed through unchanged. Links and location are copied only when present, so a null stays
   // null.
   constructor(other: IUserData) : this(
      other.id,
      other.name.orEmpty(),
      other.email.orEmpty(),
      other.avatar,
      other.bio,
      other.phone,
      other.department,
      other.position,
      links = other.links?.let { UserLinksEmbed(it) },
      location = other.location?.let { UserLocationEmbed(it) },
      other.userRole,
      other.personality,
      other.url,
      other.subscription,
      other.tags,
      other.gender
   )

   // The ColumnInfo names must match the links_ columns created in Migration34to35. When every one
   // of these columns is null on read, Room sets the whole links field to null.
   data class UserLinksEmbed(
      @ColumnInfo(name = "links_facebook")
      override val facebook: String?,

      @ColumnInfo(name = "links_instagram")
      override val instagram: String?,

      @ColumnInfo(name = "links_youtube")
      override val youtube: String?,

      @ColumnInfo(name = "links_tiktok")
      override val tiktok: String?,

      @ColumnInfo(name = "links_twitter")
      override val twitter: String?,

      @ColumnInfo(name = "links_snapchat")
      override val snapchat: String?,

      @ColumnInfo(name = "links_linkedin")
      override val linkedin: String?

   ) : IUserData.IUserLinks
   {
      // Copies each link field one to one from any IUserLinks.
      constructor(other: IUserData.IUserLinks) : this(
         other.facebook,
         other.instagram,
         other.youtube,
         other.tiktok,
         other.twitter,
         other.snapchat,
         other.linkedin
      )
   }

   // Location parts stored in the location_ columns. As with links, Room reads the field as null
   // when all four columns are null.
   data class UserLocationEmbed(
      @ColumnInfo(name = "location_text")
      override val text: String?,

      @ColumnInfo(name = "location_country")
      override val country: String?,

      @ColumnInfo(name = "location_state")
      override val state: String?,

      @ColumnInfo(name = "location_city")
      override val city: String?

   ) : IUserData.IUserLocation
   {
      constructor(other: IUserData.IUserLocation) : this(
         other.text,
         other.country,
         other.state,
         other.city
      )
   }
}
