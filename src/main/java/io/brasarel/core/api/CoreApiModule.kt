/*
 * Registers singleton post and profile-feed APIs; the profile-feed client is created from the
 * Retrofit instance qualified by JacksonRetrofit.
 */
package io.brasarel.core.api

import io.brasarel.core.api.posts.PostApi
import io.brasarel.core.api.posts.ProfileFeedApi
import org.koin.dsl.module
import retrofit2.Retrofit

val CoreApiModule = module {

    single<PostApi> { postApiFactory() }

    single<ProfileFeedApi> {
        get<Retrofit>(JacksonRetrofit).create(ProfileFeedApi::class.java)
    }
}
