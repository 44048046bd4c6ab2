/*
 * Supplies GetAllPostsReactionsFlow to Koin by building a GetAllPostsReactionsFlowImpl around one
 * dependency, which the scope resolves from the constructor's parameter type.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.post.GetAllPostsReactionsFlowImpl
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsReactionsFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAllPostsReactionsFlowDefinition : Function2<Scope, ParametersHolder, GetAllPostsReactionsFlow> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetAllPostsReactionsFlow {
        return GetAllPostsReactionsFlowImpl(
            scope.get()
        )
    }
}
