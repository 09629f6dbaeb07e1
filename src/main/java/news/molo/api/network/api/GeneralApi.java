/*
 * Declares Retrofit endpoints that fetch app URLs and flag an article or an event. The article
 * flag posts GeneralFlagRequest and the event flag, generalFlag_0, posts GeneralFlagRequest1. Both
 * flags are sent as JSON under the device header.
 */
package news.molo.api.network.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import news.molo.api.network.model.GeneralFlagRequest;
import news.molo.api.network.model.GeneralFlagRequest1;
import news.molo.api.network.model.ListAppUrl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface GeneralApi {
    /**
     * Takes no parameters or headers.
     */
    @GET("general/appurls/")
    Observable<ListAppUrl> generalAppurlsList();

    @POST("general/flag-article/")
    @Headers("Content-Type:application/json")
    Completable generalFlag(
            @Header("X-Device-ID") String xDeviceID,
            @Body GeneralFlagRequest generalFlagRequest
    );

    @POST("general/flag-event/")
    @Headers("Content-Type:application/json")
    Completable generalFlag_0(
            @Header("X-Device-ID") String xDeviceID,
            @Body GeneralFlagRequest1 generalFlagRequest1
    );
}
