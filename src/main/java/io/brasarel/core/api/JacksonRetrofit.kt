package io.brasarel.core.api

import org.koin.core.qualifier.named

/** Koin's name for the Retrofit that reads and writes JSON with Jackson. */
val JacksonRetrofit = named("JacksonRetrofit")
