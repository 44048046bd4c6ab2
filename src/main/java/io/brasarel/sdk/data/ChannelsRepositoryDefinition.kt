/*
 * Builds the ChannelsRepository for Koin by wrapping the AppDatabase resolved from the same scope
 * in a new ChannelRepositoryIml each time invoke runs.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.repo.ChannelRepositoryIml
import io.brasarel.sdk.domain.repo.ChannelsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelsRepositoryDefinition : Function2<Scope, ParametersHolder, ChannelsRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChannelsRepository {
        return ChannelRepositoryIml(
            scope.get<AppDatabase>()
        )
    }

}
