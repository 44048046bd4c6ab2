/*
 * Models the editor's media items as a sealed tree of Video and Image, each with a Local variant
 * that holds a uri. Both Local classes implement Parcelable by hand with the same code:
 * writeToParcel stores only the uri and CREATOR reads it back.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.feed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class VisualMedia : Parcelable {

    sealed class Video : VisualMedia() {

        data class Local(val uri: Uri) : Video() {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Local> {
                    override fun createFromParcel(parcel: Parcel): Local {
                        // The !! throws if the parcel holds null where the uri should be.
                        return Local(
                            uri = parcel.readParcelable(Local::class.java.classLoader)!!,
                        )
                    }

                    override fun newArray(size: Int): Array<Local?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The uri is the only state written. Any new field must also be written here and read
             * in createFromParcel in the same order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(uri, flags)
            }
        }
    }

    sealed class Image : VisualMedia() {

        /**
         * This has the same layout as Video.Local, so mediaType can tell the two apart only by
         * their class.
         */
        data class Local(val uri: Uri) : Image() {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Local> {
                    override fun createFromParcel(parcel: Parcel): Local {
                        return Local(
                            uri = parcel.readParcelable(Local::class.java.classLoader)!!,
                        )
                    }

                    override fun newArray(size: Int): Array<Local?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(uri, flags)
            }
        }
    }
}
