/*
 * Gathers the parts that build Retrofit API services. baseUrl, adapterBuilder and okBuilder must
 * be assigned before createService runs, or lateinit access throws.
 */
package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Holds the base url, the JSON setup and the Retrofit and OkHttp builders, and creates the API
 * services from them.
 */
class ApiClient {

    lateinit var baseUrl: String
    /**
     * Starts as a fresh JSON, so a Gson with the date adapters is there from construction.
     */
    var json = JSON()
    lateinit var adapterBuilder: Retrofit.Builder
    lateinit var okBuilder: OkHttpClient.Builder

    /** Each call builds a client from okBuilder and a Retrofit from adapterBuilder. */
    fun <S> createService(serviceClass: Class<S>): S =
        adapterBuilder.client(okBuilder.build()).build().create(serviceClass)
}
