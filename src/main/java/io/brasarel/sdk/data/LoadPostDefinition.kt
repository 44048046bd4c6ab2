/*
 * Supplies LoadPost to Koin as a new LoadPostImpl, whose one constructor argument the scope
 * resolves from the declared parameter type.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.post.LoadPostImpl
import io.brasarel.sdk.domain.usecases.posts.LoadPost
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadPostDefinition : Function2<Scope, ParametersHolder, LoadPost> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): LoadPost {
        return LoadPostImpl(
            scope.get()
        )
    }
}
