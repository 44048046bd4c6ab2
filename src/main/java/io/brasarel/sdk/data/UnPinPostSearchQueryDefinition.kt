/*
 * Supplies UnPinPostSearchQuery to Koin as a new UnPinPostSearchQueryImpl, whose one constructor
 * argument is resolved from the scope by its declared type.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.search.UnPinPostSearchQueryImpl
import io.brasarel.sdk.domain.usecases.search.UnPinPostSearchQuery
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UnPinPostSearchQueryDefinition : Function2<Scope, ParametersHolder, UnPinPostSearchQuery> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UnPinPostSearchQuery {
        return UnPinPostSearchQueryImpl(
            scope.get()
        )
    }

}
