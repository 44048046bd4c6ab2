/*
 * Creates the OembedApi service from the Jackson-qualified Retrofit, adding an OkHttp interceptor
 * when a system property is set, so that YouTube oEmbed requests go to the endpoint that property
 * names.
 */
package io.brasarel.sdk.data

import io.brasarel.core.api.JacksonRetrofit
import io.brasarel.sdk.data.api.OembedApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object OembedApiDefinition : Function2<Scope, ParametersHolder, OembedApi> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): OembedApi {
        val retrofit = scope.get<Retrofit>(qualifier = JacksonRetrofit)
        val lookup = System.getProperty(OEMBED_URL_PROPERTY) ?: return retrofit.create(OembedApi::class.java)
        // The setting takes the lookup's requests to another oEmbed endpoint.
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // With the property set to B, a request for the YouTube prefix followed by ?url=x is
            // sent to B followed by ?url=x; any other URL passes through unchanged.
            val url = request.url.toString()
            chain.proceed(
                if (url.startsWith(YOUTUBE_OEMBED)) request.newBuilder().url(lookup + url.removePrefix(YOUTUBE_OEMBED)).build()
                else request
            )
        }.build()
        // The rebuilt Retrofit keeps the shared one's base URL and converters and swaps only the
        // client.
        return retrofit.newBuilder().client(client).build().create(OembedApi::class.java)
    }

    /** The system property naming the oEmbed endpoint to use instead of YouTube's. */
    const val OEMBED_URL_PROPERTY = "brasarel.oembed.url"

    private const val YOUTUBE_OEMBED = "https://www.youtube.com/oembed"
}
