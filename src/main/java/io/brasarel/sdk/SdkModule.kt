/*
 * Declares the SDK's Koin definitions. The settings store and the account database are each also
 * exposed under an interface. One OkHttp client adds the bearer token, and two Retrofit instances
 * on the configured host differ only in their JSON converter. ApiJsonMapper ignores unknown
 * properties, so fields the server adds do not fail parsing.
 */
package io.brasarel.sdk

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import io.brasarel.config.Configuration
import io.brasarel.core.api.JacksonRetrofit
import io.brasarel.sdk.v2.data.api.channels.ChannelsApi
import io.brasarel.sdk.v2.data.api.user.UserApi
import io.brasarel.sdk.v2.data.api.user.UserService
import io.brasarel.sdk.v2.data.db.AppDatabase
import io.brasarel.sdk.v2.data.db.cache.PrefsSettingsDB
import io.brasarel.sdk.v2.data.db.cache.SettingsDB
import io.brasarel.sdk.v2.data.db.cache.UserCache
import io.brasarel.sdk.v2.data.repository.media.MediaApi
import io.brasarel.sdk.v2.data.repository.media.MediaService
import io.brasarel.sdk.v2.data.repository.user.UserRepositoryImpl
import io.brasarel.sdk.v2.domain.repos.UserRepository
import io.brasarel.sdk.v2.domain.usecases.auth.SignInOld
import io.brasarel.sdk.v2.domain.usecases.channels.SaveActiveChannel
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

/** Koin's name for the Retrofit that reads and writes JSON with Gson. */
val GsonRetrofit = named("GsonRetrofit")

/** The JSON mapper of the platform API's Jackson beans. */
val ApiJsonMapper: ObjectMapper = ObjectMapper().registerKotlinModule()
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

/**
 * The SDK's parts: the session, the account database, the platform API (on the host that
 * Configuration.api names, each request with the session's token) and the account use cases.
 */
val sdkModule = module {
    single { PrefsSettingsDB(androidContext()) }
    // Resolves to the same PrefsSettingsDB single, so both types share one instance.
    single<SettingsDB> { get<PrefsSettingsDB>() }
    single { AppDatabase.create(androidContext()) }
    // The UserCache is the AppDatabase itself.
    single<UserCache> { get<AppDatabase>() }

    single {
        val session = get<PrefsSettingsDB>()
        // The token is read on every request, so a sign-in or logout applies to the next call
        // without rebuilding the client. An empty token sends no Authorization header.
        OkHttpClient.Builder().addInterceptor { chain ->
            val token = session.token
            val request = chain.request().newBuilder()
            if (token.isNotEmpty()) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build())
        }.build()
    }
    single(GsonRetrofit) {
        // Retrofit needs a base URL that ends in a slash, hence the one appended here. Both
        // Retrofits share the single OkHttpClient, so both carry the token.
        Retrofit.Builder().baseUrl(get<Configuration>().api.host + "/").client(get())
            .addConverterFactory(GsonConverterFactory.create()).build()
    }
    single(JacksonRetrofit) {
        Retrofit.Builder().baseUrl(get<Configuration>().api.host + "/").client(get())
            .addConverterFactory(JacksonConverterFactory.create(ApiJsonMapper)).build()
    }

    // The account, media and channel APIs use Gson, unlike the content APIs, which feedModule
    // builds on the Jackson Retrofit.
    single { UserApi(get<Retrofit>(GsonRetrofit).create(UserService::class.java)) }
    single { MediaApi(get<Retrofit>(GsonRetrofit).create(MediaService::class.java), androidContext()) }
    single { get<Retrofit>(GsonRetrofit).create(ChannelsApi::class.java) }
    single<UserRepository> { UserRepositoryImpl(get(), get(), get(), get(), androidContext()) }
    // A factory gives a new use case on each injection, while the singles above are built once.
    factory { SignInOld(get(), get(), get()) }
    factory { SaveActiveChannel() }
}
