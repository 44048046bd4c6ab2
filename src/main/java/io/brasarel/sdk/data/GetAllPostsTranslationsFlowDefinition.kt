/*
 * Supplies GetAllPostsTranslationsFlow to Koin as a new GetAllPostsTranslationsFlowImpl, pulling
 * its only constructor argument from the scope by the type that parameter declares.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.post.GetAllPostsTranslationsFlowImpl
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsTranslationsFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAllPostsTranslationsFlowDefinition :
    Function2<Scope, ParametersHolder, GetAllPostsTranslationsFlow> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetAllPostsTranslationsFlow {
        return GetAllPostsTranslationsFlowImpl(
            scope.get()
        )
    }
}
