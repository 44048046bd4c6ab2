/*
 * Supplies a PostsApi lazily. The instance is fetched from Koin only when the function is invoked,
 * and again on every invocation, using the stored qualifier and parameter factory.
 */
package io.brasarel.app.v2.presentation.ui.user

import io.brasarel.sdk.data.api.posts.PostsApi
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves PostsApi from Koin's root scope for UserProfileViewModel's `inject`.
@OptIn(KoinInternalApi::class)
internal class UserProfileViewModelPostsApiLazy(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PostsApi {
    /**
     * The root scope is always used, whatever scope the component itself has. A missing PostsApi
     * definition makes Koin's get throw at this call.
     */
    override fun invoke(): PostsApi = component.getKoin().scopeRegistry.rootScope
        .get<PostsApi>(
            qualifier,
            parameters
        )
}
