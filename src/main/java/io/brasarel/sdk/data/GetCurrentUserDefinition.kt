/*
 * Supplies GetCurrentUser to Koin as a new GetCurrentUserImpl, whose three constructor arguments
 * are each resolved from the scope by their declared types.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.GetCurrentUserImpl
import io.brasarel.sdk.domain.usecases.GetCurrentUser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCurrentUserDefinition : Function2<Scope, ParametersHolder, GetCurrentUser> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCurrentUser {
        return GetCurrentUserImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
