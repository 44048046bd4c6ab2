/*
 * Wires the profile screens into Koin. The feed API is built from the shared Retrofit, and every
 * other part comes from what the container already holds, as singles or as per-injection
 * factories.
 */
package io.brasarel.app.v2.presentation.ui.user

import io.brasarel.base.prefs.PrefsManager
import io.brasarel.core.api.JacksonRetrofit
import io.brasarel.core.api.posts.ProfileFeedApi
import io.brasarel.sdk.data.GetAllPostsReactionsFlowDefinition
import io.brasarel.sdk.data.GetAllPostsTranslationsFlowDefinition
import io.brasarel.sdk.data.LoadUserPostsDefinition
import io.brasarel.sdk.data.UploadImagesToProfileFeedDefinition
import io.brasarel.sdk.data.UploadVideoToProfileFeedDefinition
import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.usecases.comments.DeleteComment
import io.brasarel.sdk.data.usecases.comments.GetCommentsCountFlow
import io.brasarel.sdk.domain.usecases.posts.DeletePostUseCase
import io.brasarel.sdk.v2.domain.usecases.user.GetMeAsync
import io.brasarel.sdk.v2.domain.usecases.user.GetMeBlocking
import io.brasarel.sdk.v2.domain.usecases.user.UpdateProfile
import io.brasarel.sdk.v2.domain.usecases.users.GetUserByIdFlow
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The profiles' parts: a user's profile and posts, editing one's own, the profile feed and its
 * uploads. CoreApiModule (which would register ProfileFeedApi) stays out of the build (README).
 */
val profileModule = module {
    // This is built from the Retrofit registered under the JacksonRetrofit qualifier, so that
    // qualified Retrofit must be in the container; one API instance is shared.
    single { get<Retrofit>(JacksonRetrofit).create(ProfileFeedApi::class.java) }
    // One PrefsManager serves the whole container, built on the application context rather than on
    // any screen's context.
    single { PrefsManager(androidContext()) }
    // These definitions are factories, so each injection gets a new instance.
    factory(definition = UploadImagesToProfileFeedDefinition)
    factory(definition = UploadVideoToProfileFeedDefinition)
    factory(definition = LoadUserPostsDefinition)
    factory(definition = GetAllPostsReactionsFlowDefinition)
    factory(definition = GetAllPostsTranslationsFlowDefinition)
    factory { DeletePostUseCase(get()) }
    factory { DeleteComment(get()) }
    factory { GetCommentsCountFlow(get()) }
    // The users DAO comes from the registered AppDatabase, passed next to the other dependency
    // that get() resolves.
    factory { GetUserByIdFlow(get(), get<AppDatabase>().usersDao()) }
    // GetMeBlocking and GetMeAsync take no constructor arguments and are made new for each
    // injection.
    factory { GetMeBlocking() }
    factory { GetMeAsync() }
    factory { UpdateProfile(get()) }
    // UserProfileFragment takes its view model with inject(), a new one for each screen.
    factory { params -> UserProfileViewModel(params.get(), androidApplication()) }
}
