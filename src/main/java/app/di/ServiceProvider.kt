/*
 * Builds one dependency per call of get, picked by id: the ids 1, 3, 5, 6, 7, 9, 10, 12, 14 and 18
 * turn the ApiClient from component.apiClientProvider into a service interface, id 2 assembles an
 * ApiClient, and the other ids build repositories. Each repository takes its API services from the
 * component's providers, mostly together with the application context. get keeps no state of its
 * own and constructs a new object on every call. Any id outside 0 to 21 throws an AssertionError
 * that carries the id.
 */
package app.di

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider
import app.data.remote.AppLinksRepository
import app.data.remote.ArticleRepository
import app.data.remote.BookmarkRepository
import app.data.remote.EventRepository
import app.data.remote.LocationRepository
import app.data.remote.OrganizationRepository
import app.data.remote.ProfileRepository
import app.data.remote.PushRepository
import app.data.remote.TagRepository
import app.data.remote.TokenRepository
import app.data.remote.UserRepository
import app.network.ApiClient
import app.network.JSON
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import news.molo.api.network.api.AiApi
import news.molo.api.network.api.AreaApi
import news.molo.api.network.api.ArticlesApi
import news.molo.api.network.api.CategoriesApi
import news.molo.api.network.api.EventsApi
import news.molo.api.network.api.GeneralApi
import news.molo.api.network.api.OrganizationsApi
import news.molo.api.network.api.TagsApi
import news.molo.api.network.api.TokenApi
import news.molo.api.network.api.UsersApi
import java.util.Date

/**
 * Creates the dependency of [component] that is selected by [id].
 */
class ServiceProvider(val component: SingletonComponent, val id: Int) : Provider<Any> {

    /**
     * Provider results arrive as Any and are cast to the needed type, so a provider that hands
     * back another type fails with a ClassCastException at that cast.
     */
    override fun get(): Any {
        return when (id) {
            // LocationRepository needs the area and users services and the application context,
            // taken in that order.
            0 -> {
                val areaApi = component.areaApiProvider.get() as AreaApi
                val usersApi = component.usersApiProvider.get() as UsersApi
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                LocationRepository(areaApi, usersApi, context)
            }
            // The service interface gets its base url and converters from whichever client
            // apiClientProvider returns, not from a client built in this call.
            1 -> (component.apiClientProvider.get() as ApiClient).createService(AreaApi::class.java)
            // Sets up a fresh ApiClient: the base url, then JSON with its date adapters, then the
            // Retrofit builder built on both, then an OkHttp builder.
            2 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                val apiClient = ApiClient()
                // Mode 0 opens the preferences privately; the default url is used only when no
                // base url has been saved under that key.
                apiClient.baseUrl = context.getSharedPreferences("news.molo.android_shared_prefs", 0)
                    .getString("news.molo.android.base_url", "https://api.example/api/v4")
                val json = JSON()
                // Both Date types get their adapters from the same JSON object, so the converter
                // reads and writes them in the format that object defines.
                val gsonBuilder = GsonBuilder()
                gsonBuilder.registerTypeAdapter(Date::class.java, json.dateTypeAdapter)
                gsonBuilder.registerTypeAdapter(java.sql.Date::class.java, json.sqlDateTypeAdapter)
                // json.gson must hold the built Gson before it is read back for GsonConverterFactory
                // below.
                json.gson = gsonBuilder.create()
                apiClient.json = json
                // A saved "x/api/v4" becomes "x/api/v4/". This has to happen before the Retrofit
                // builder receives the url, or that call rejects it.
                if (!apiClient.baseUrl.endsWith("/")) {
                    apiClient.baseUrl = apiClient.baseUrl + "/"
                }
                val adapterBuilder = Retrofit.Builder()
                // Retrofit checks the url (not null, ending in a slash) before it stores it.
                adapterBuilder.baseUrl(apiClient.baseUrl)
                // The synchronous factory makes the RxJava types returned by the services run the
                // call on the thread that subscribes, with no scheduler added.
                adapterBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                val gson = apiClient.json.gson
                adapterBuilder.addConverterFactory(GsonConverterFactory.create(gson))
                apiClient.adapterBuilder = adapterBuilder
                // Both builders are stored unbuilt, so settings added later can still change them
                // before the client is built.
                val okBuilder = OkHttpClient.Builder()
                apiClient.okBuilder = okBuilder
                // The returned client carries json, adapterBuilder and okBuilder.
                apiClient
            }
            3 -> (component.apiClientProvider.get() as ApiClient).createService(UsersApi::class.java)
            // ArticleRepository takes four services and the context; the usersApi and generalApi
            // providers are the same ones the other repositories use.
            4 -> {
                val articlesApi = component.articlesApiProvider.get() as ArticlesApi
                val aiApi = component.aiApiProvider.get() as AiApi
                val usersApi = component.usersApiProvider.get() as UsersApi
                val generalApi = component.generalApiProvider.get() as GeneralApi
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                ArticleRepository(articlesApi, aiApi, usersApi, generalApi, context)
            }
            5 -> (component.apiClientProvider.get() as ApiClient).createService(ArticlesApi::class.java)
            6 -> (component.apiClientProvider.get() as ApiClient).createService(AiApi::class.java)
            7 -> (component.apiClientProvider.get() as ApiClient).createService(GeneralApi::class.java)
            // TagRepository takes categories, users and tags services in that order, followed by
            // the context.
            8 -> {
                val categoriesApi = component.categoriesApiProvider.get() as CategoriesApi
                val usersApi = component.usersApiProvider.get() as UsersApi
                val tagsApi = component.tagsApiProvider.get() as TagsApi
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                TagRepository(categoriesApi, usersApi, tagsApi, context)
            }
            9 -> (component.apiClientProvider.get() as ApiClient).createService(CategoriesApi::class.java)
            10 -> (component.apiClientProvider.get() as ApiClient).createService(TagsApi::class.java)
            // EventRepository combines the events, users and general services with the context.
            11 -> {
                val eventsApi = component.eventsApiProvider.get() as EventsApi
                val usersApi = component.usersApiProvider.get() as UsersApi
                val generalApi = component.generalApiProvider.get() as GeneralApi
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                EventRepository(eventsApi, usersApi, generalApi, context)
            }
            12 -> (component.apiClientProvider.get() as ApiClient).createService(EventsApi::class.java)
            // OrganizationRepository needs only the organizations and users services besides the
            // context.
            13 -> {
                val organizationsApi = component.organizationsApiProvider.get() as OrganizationsApi
                val usersApi = component.usersApiProvider.get() as UsersApi
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                OrganizationRepository(organizationsApi, usersApi, context)
            }
            14 -> (component.apiClientProvider.get() as ApiClient).createService(OrganizationsApi::class.java)
            15 -> {
                ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                PushRepository()
            }
            16 -> {
                val usersApi = component.usersApiProvider.get() as UsersApi
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                UserRepository(usersApi, context)
            }
            // TokenRepository pairs the token service with the users service and the context.
            17 -> {
                val tokenApi = component.tokenApiProvider.get() as TokenApi
                val usersApi = component.usersApiProvider.get() as UsersApi
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                TokenRepository(tokenApi, usersApi, context)
            }
            18 -> (component.apiClientProvider.get() as ApiClient).createService(TokenApi::class.java)
            // AppLinksRepository is the only repository here built without the context; it
            // receives the general service under the name appLinksApi.
            19 -> {
                val appLinksApi = component.generalApiProvider.get() as GeneralApi
                AppLinksRepository(appLinksApi)
            }
            20 -> {
                val usersApi = component.usersApiProvider.get() as UsersApi
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                ProfileRepository(usersApi, context)
            }
            // The context is fetched first here, but it is passed as the last constructor
            // argument, after the users, events and articles services.
            21 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
                val usersApi = component.usersApiProvider.get() as UsersApi
                val eventsApi = component.eventsApiProvider.get() as EventsApi
                val articlesApi = component.articlesApiProvider.get() as ArticlesApi
                BookmarkRepository(usersApi, eventsApi, articlesApi, context)
            }
            else -> throw AssertionError(id)
        }
    }
}
