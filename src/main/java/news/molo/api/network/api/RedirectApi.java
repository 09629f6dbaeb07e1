/*
 * Declares one bodiless Retrofit GET whose response body is discarded.
 */
package news.molo.api.network.api;

import retrofit2.http.GET;

import io.reactivex.rxjava3.core.Completable;

public interface RedirectApi {
    @GET("redirect/")
    Completable redirectList();
}
