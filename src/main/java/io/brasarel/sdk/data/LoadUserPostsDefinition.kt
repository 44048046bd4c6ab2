/*
 * Supplies LoadUserPosts to Koin as a new LoadUserPostsImpl, whose two constructor arguments the
 * scope resolves from their declared parameter types.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.post.LoadUserPostsImpl
import io.brasarel.sdk.domain.usecases.posts.LoadUserPosts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadUserPostsDefinition : Function2<Scope, ParametersHolder, LoadUserPosts> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoadUserPosts {
        return LoadUserPostsImpl(
            scope.get(),
            scope.get()
        )
    }
}
