/*
 * Converts the single TwoFAData navigation argument to and from a Bundle or a SavedStateHandle,
 * always under the key "data". Writing stores the value as Parcelable or as Serializable,
 * depending on which interface the TwoFAData class implements. Reading fetches the value back and
 * casts it to TwoFAData. All four conversions throw UnsupportedOperationException when TwoFAData
 * implements neither interface. Reading also throws IllegalArgumentException when the key is
 * missing or holds null.
 */
package io.brasarel.app.ui.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class TwoFASetupScreenArgs(
        val data: TwoFAData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not on this instance, so every value takes the same
        // branch. If TwoFAData implements both interfaces, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(TwoFAData::class.java)) {
            // The cast cannot fail here, because the class check above already proved that
            // TwoFAData is Parcelable.
            result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TwoFAData::class.java)) {
            result.putSerializable("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(TwoFAData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // This uses the same Parcelable-before-Serializable order as toBundle, so both containers
        // hold the value in the same form.
        if (Parcelable::class.java.isAssignableFrom(TwoFAData::class.java)) {
            result.set("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TwoFAData::class.java)) {
            result.set("data", this.data as Serializable)
        } else {
            throw UnsupportedOperationException(TwoFAData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TwoFASetupScreenArgs {
            // The class loader is set before any get, so the Bundle can rebuild the TwoFAData
            // value from this app's classes when it unparcels.
            bundle.classLoader = TwoFASetupScreenArgs::class.java.classLoader
            val __data : TwoFAData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(TwoFAData::class.java) ||
                        Serializable::class.java.isAssignableFrom(TwoFAData::class.java)) {
                    // One get covers both storage forms. The cast is to the nullable type, so a
                    // stored null reaches the null check below instead of failing inside the cast.
                    __data = bundle.get("data") as TwoFAData?
                } else {
                    throw UnsupportedOperationException(TwoFAData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but null is rejected, because the constructor takes a
                // non-null TwoFAData.
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no fallback value, so a missing key always ends in an exception rather
                // than a default argument.
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return TwoFASetupScreenArgs(__data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TwoFASetupScreenArgs {
            val __data : TwoFAData?
            if (savedStateHandle.contains("data")) {
                if (Parcelable::class.java.isAssignableFrom(TwoFAData::class.java) ||
                        Serializable::class.java.isAssignableFrom(TwoFAData::class.java)) {
                    // Unlike fromBundle, no class loader is set here; the handle returns whatever
                    // object was stored under "data".
                    __data = savedStateHandle.get("data") as TwoFAData?
                } else {
                    throw UnsupportedOperationException(TwoFAData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return TwoFASetupScreenArgs(__data)
        }
    }
}
