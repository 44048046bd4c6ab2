/*
 * Supplies a DeletePostUseCase on demand. Each call looks it up again from the Koin instance the
 * component exposes, passing the stored qualifier and optional parameter factory through
 * unchanged.
 */
package io.brasarel.app.v2.presentation.ui.user

import io.brasarel.sdk.domain.usecases.posts.DeletePostUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves DeletePostUseCase from Koin's root scope for UserProfileViewModel's `inject`.
@OptIn(KoinInternalApi::class)
internal class UserProfileViewModelDeletePostUseCaseLazy(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DeletePostUseCase {
    /**
     * The lookup always goes to the root scope, so any narrower scope the component may have is
     * ignored. If no matching definition exists, Koin's get throws instead of returning null.
     */
    override fun invoke(): DeletePostUseCase = component.getKoin().scopeRegistry.rootScope
        .get<DeletePostUseCase>(
            qualifier,
            parameters
        )
}
