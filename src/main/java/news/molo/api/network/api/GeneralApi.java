package news.molo.api.network.api;

import V6.Body;
import V6.GET;
import V6.Header;
import V6.Headers;
import V6.POST;

import news.molo.api.network.model.GeneralFlagRequest;
import news.molo.api.network.model.GeneralFlagRequest1;
import news.molo.api.network.model.ListAppUrl;

import x4.a_2;
import x4.d_2;

public interface GeneralApi {
    @GET("general/appurls/")
    d_2<ListAppUrl> generalAppurlsList();

    @POST("general/flag-article/")
    @Headers("Content-Type:application/json")
    a_2 generalFlag(
            @Header("X-Device-ID") String xDeviceID,
            @Body GeneralFlagRequest generalFlagRequest
    );

    /**
     * Event counterpart of generalFlag, with the same header but a different path and request
     * type. The _0 suffix only keeps the two method names apart.
     */
    @POST("general/flag-event/")
    @Headers("Content-Type:application/json")
    a_2 generalFlag_0(
            @Header("X-Device-ID") String xDeviceID,
            @Body GeneralFlagRequest1 generalFlagRequest1
    );
}
