/*
 * Models a value as loading or loaded, with no failure case.
 */
package io.brasarel.sdk

/** A value being loaded ([Loading]) or loaded ([Success]). */
sealed class Resource<T> {
    /**
     * Holds nothing, and has no equals of its own, so two instances are never equal.
     */
    class Loading<T> : Resource<T>()

    data class Success<T>(val data: T) : Resource<T>()

    companion object {
        fun <T> loading(): Resource<T> = Loading()

        fun <T> success(data: T): Resource<T> = Success(data)
    }
}

/** The loaded value, or null while loading. */
fun <T> Resource<T>.getOrNull(): T? = (this as? Resource.Success<T>)?.data
