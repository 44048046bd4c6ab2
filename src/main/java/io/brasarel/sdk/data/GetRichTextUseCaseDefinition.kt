/*
 * Supplies GetRichTextUseCase to Koin as a new GetRichTextUseCaseImpl, filling both of its
 * constructor arguments from the scope by the types the constructor declares.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.usecases.post.GetRichTextUseCaseImpl
import io.brasarel.sdk.domain.usecases.posts.GetRichTextUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRichTextUseCaseDefinition : Function2<Scope, ParametersHolder, GetRichTextUseCase> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetRichTextUseCase {
        return GetRichTextUseCaseImpl(
            scope.get(),
            scope.get()
        )
    }
}
