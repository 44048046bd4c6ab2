/*
 * Tags each emission of a flow as stored or fetched, so collectors can tell cached values apart.
 */
package io.brasarel.sdk.v2.domain

/**
 * A value and where it came from: the device's store (Local) or the platform (Remote). data is null
 * when that source has none.
 */
sealed class DataResult<T> {
    abstract val data: T?

    data class Local<T>(override val data: T?) : DataResult<T>()

    data class Remote<T>(override val data: T?) : DataResult<T>()
}
