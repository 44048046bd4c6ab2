/*
 * Supplies GetSearchQueriesDataSource to Koin as a new GetSearchQueriesDataSourceImpl, taking its
 * only constructor argument from the scope by the type that parameter declares.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.search.GetSearchQueriesDataSourceImpl
import io.brasarel.sdk.domain.usecases.search.GetSearchQueriesDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSearchQueriesDataSourceDefinition : Function2<Scope, ParametersHolder, GetSearchQueriesDataSource> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetSearchQueriesDataSource {
        return GetSearchQueriesDataSourceImpl(
            scope.get()
        )
    }
}
