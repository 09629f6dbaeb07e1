package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/** An ApiClient set up as ServiceProvider sets it up, for the stub server at [baseUrl]. */
fun stubApiClient(baseUrl: String) = ApiClient().apply {
    this.baseUrl = baseUrl
    adapterBuilder = Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(JsonConverterFactory(json.gson))
    okBuilder = OkHttpClient.Builder()
}
