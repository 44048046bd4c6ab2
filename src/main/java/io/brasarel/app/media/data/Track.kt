/*
 * Carries one playable item's metadata and flattens it into an Android Parcel. The order
 * writeToParcel writes the fields must match the order the Parcel constructor reads them back.
 */
package io.brasarel.app.media.data

import android.os.Parcel
import android.os.Parcelable

class Track(
    val id: Long,
    val url: String,
    val album: String,
    val title: String,
    val cover: String?,
    val duration: Long
) : Parcelable {

    /**
     * Only cover may be null here. The non-null assertions make a missing url, album or title
     * throw while reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(url)
        parcel.writeString(album)
        parcel.writeString(title)
        parcel.writeString(cover)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            return Track(parcel)
        }

        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }

}
