/*
 * Supplies UploadVideoToProfileFeed to Koin by constructing it from one scope-resolved dependency
 * and the Koin-registered Android Context, which must have been supplied when Koin started.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.domain.usecases.profile_feed.UploadVideoToProfileFeed
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadVideoToProfileFeedDefinition :
    Function2<Scope, ParametersHolder, UploadVideoToProfileFeed> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UploadVideoToProfileFeed {
        return UploadVideoToProfileFeed(
            scope.get(),
            scope.androidContext()
        )
    }
}
