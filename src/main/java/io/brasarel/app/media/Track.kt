/*
 * Carries a track's id, texts, thumbnail and url between components as a Parcelable, writing the
 * fields in a fixed order that the parcel constructor reads back.
 */
package io.brasarel.app.media

import android.os.Parcel
import android.os.Parcelable

data class Track(
    val id: Long,
    val title: String?,
    val subtitle: String?,
    val source: String?,
    val thumb: String?,
    val url: String
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, so reordering either side shifts every
     * field; url is forced non-null with !!, so a parcel holding a null there throws a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(source)
        parcel.writeString(thumb)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the Android framework finds it when it rebuilds a Track from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            return Track(parcel)
        }

        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }
}
