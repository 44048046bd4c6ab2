/*
 * Supplies DeletePostSearchQuery to Koin as a new DeletePostSearchQueryImpl; its one dependency is
 * looked up in the scope by the parameter type the constructor declares.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.search.DeletePostSearchQueryImpl
import io.brasarel.sdk.domain.usecases.search.DeletePostSearchQuery
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeletePostSearchQueryDefinition : Function2<Scope, ParametersHolder, DeletePostSearchQuery> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): DeletePostSearchQuery {
        return DeletePostSearchQueryImpl(
            scope.get()
        )
    }

}
