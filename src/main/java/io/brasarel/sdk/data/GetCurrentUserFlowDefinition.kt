/*
 * Supplies GetCurrentUserFlow to Koin as a new GetCurrentUserFlowImpl, whose three constructor
 * arguments are each resolved from the scope by their declared parameter types.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.GetCurrentUserFlowImpl
import io.brasarel.sdk.domain.usecases.GetCurrentUserFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCurrentUserFlowDefinition : Function2<Scope, ParametersHolder, GetCurrentUserFlow> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetCurrentUserFlow {
        return GetCurrentUserFlowImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
