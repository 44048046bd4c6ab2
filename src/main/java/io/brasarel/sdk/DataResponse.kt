/*
 * The variance on T and E lets, for example, a Success<Foo, Nothing> stand where a
 * DataResponse<Foo, Err> is expected.
 */
package io.brasarel.sdk

/**
 * A stage of loading data: [Loading], then [Success] (with [Success.cached] telling a stored copy
 * from the server's) or [Failure] with its reason [E].
 */
sealed class DataResponse<out T, out E> {
    class Loading<out T, out E> : DataResponse<T, E>() {
        override fun toString() = "Loading"
    }

    data class Success<out T, out E>(val data: T, val cached: Boolean) : DataResponse<T, E>()

    data class Failure<out T, out E>(val reason: E) : DataResponse<T, E>()

    companion object {
        /**
         * Fixes E to Nothing, so the result fits a response of any error type.
         */
        fun <T> success(data: T, cached: Boolean): Success<T, Nothing> = Success(data, cached)
    }
}
