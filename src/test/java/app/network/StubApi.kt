package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * An ApiClient set up as ServiceProvider sets it up, for the stub server at [baseUrl]. Calls run on the
 * subscribing thread: the view models set their LiveData straight from the emissions.
 */
fun stubApiClient(baseUrl: String) = ApiClient().apply {
    this.baseUrl = baseUrl
    adapterBuilder = Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .addConverterFactory(JsonConverterFactory(json.gson))
    okBuilder = OkHttpClient.Builder()
}

/** Logs the stub's seeded user in through TokenApi and stores the token where the app's repositories read it. */
fun loginToStub(client: ApiClient, context: android.content.Context) {
    val login = client.json.gson.fromJson("""{"email": "demo@molo.example", "password": "demo-pass-1"}""", news.molo.api.network.model.TokenCreateRequest::class.java)
    val token = client.createService(news.molo.api.network.api.TokenApi::class.java).tokenCreate(login).blockingFirst().access
    context.getSharedPreferences("news.molo.android_shared_prefs", 0).edit().putString("news.molo.android.auth_token", token).commit()
}
