package io.brasarel.sdk.util


/** The server refused the request (status 400 to 499); body is its answer. */
class HttpClientError(val code: Int, val body: String) : Exception("HTTP $code: $body")

/** The server failed (any other unsuccessful status); body is its answer. */
class HttpServerError(val code: Int, val body: String) : Exception("HTTP $code: $body")
