/*
 * Supplies UploadImagesToProfileFeed to Koin by constructing it directly from one scope-resolved
 * dependency and the Android Context that Koin was given through androidContext.
 */
package io.brasarel.sdk.data

import io.brasarel.sdk.domain.usecases.profile_feed.UploadImagesToProfileFeed
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadImagesToProfileFeedDefinition : Function2<Scope, ParametersHolder, UploadImagesToProfileFeed> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UploadImagesToProfileFeed {
        return UploadImagesToProfileFeed(
            scope.get(),
            scope.androidContext()
        )
    }
}
