/*
 * Supplies GetUserChannelsFlow to Koin by constructing that class directly, with its single
 * dependency resolved from the scope by type.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.domain.usecases.channel.GetUserChannelsFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetUserChannelsFlowDefinition : Function2<Scope, ParametersHolder, GetUserChannelsFlow> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetUserChannelsFlow {
        return GetUserChannelsFlow(
            scope.get()
        )
    }
}
