package io.brasarel.sdk.data

import io.brasarel.sdk.data.api.OembedApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object OembedApiDefinition : Function2<Scope, ParametersHolder, OembedApi> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): OembedApi {
        // Requires the Retrofit registered under JacksonRetrofit. create() returns a new proxy
        // each time this definition runs.
        return scope.get<Retrofit>(qualifier = JacksonRetrofit)
            .create(OembedApi::class.java)
    }
}
