/*
 * Supplies DeleteAllPostSearchQueries to Koin as a new DeleteAllPostSearchQueriesImpl, whose
 * single constructor argument is resolved from the calling scope by the type the constructor
 * expects.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.search.DeleteAllPostSearchQueriesImpl
import io.brasarel.sdk.domain.usecases.search.DeleteAllPostSearchQueries
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteAllPostSearchQueriesDefinition :
    Function2<Scope, ParametersHolder, DeleteAllPostSearchQueries> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): DeleteAllPostSearchQueries {
        return DeleteAllPostSearchQueriesImpl(
            scope.get()
        )
    }

}
