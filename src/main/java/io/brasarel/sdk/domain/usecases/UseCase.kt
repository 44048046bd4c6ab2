/*
 * Deprecated base for operations mapping one parameter to one result.
 */
package io.brasarel.sdk.domain.usecases

@Deprecated(message = "")
abstract class UseCase<in Params, out Type> {
    abstract fun invoke(param: Params): Type
}
