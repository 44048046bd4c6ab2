/*
 * Adds the content database and the Jackson-based post and content APIs. It resolves the
 * JacksonRetrofit single declared in sdkModule, so both modules must be loaded together.
 */
package io.brasarel.sdk.data

import io.brasarel.core.api.JacksonRetrofit
import io.brasarel.sdk.data.api.ContentApi
import io.brasarel.sdk.data.api.posts.PostsApi
import io.brasarel.sdk.data.db.AppDatabase
import io.brasarel.sdk.data.repo.ContentRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/** The SDK's content parts the news feed uses: the content database, the post APIs, the repository. */
val feedModule = module {
    // This AppDatabase is the sdk.data one, a different type from the account database in
    // sdkModule.
    single { AppDatabase.create(androidContext()) }
    single { get<Retrofit>(JacksonRetrofit).create(PostsApi::class.java) }
    single { get<Retrofit>(JacksonRetrofit).create(ContentApi::class.java) }
    single { ContentRepository(get(), get(), get(), get()) }
}
