/*
 * Declares a class with an empty constructor and no members, so instances carry no state.
 */
package io.brasarel.core.domain.usecases

class UseCaseHolder(



)
