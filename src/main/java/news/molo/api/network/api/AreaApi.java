package news.molo.api.network.api;

import V6.Body;
import V6.GET;
import V6.Headers;
import V6.POST;
import V6.Query;

import news.molo.api.network.model.Area;
import news.molo.api.network.model.AreaCreateRequest;
import news.molo.api.network.model.ListArea;

import x4.a_2;
import x4.d_2;

public interface AreaApi {
    /**
     * Coordinates are passed as strings, so the caller decides how they are formatted.
     */
    @GET("area/")
    d_2<ListArea> areaList(
            @Query("area") String area,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );

    @POST("area/")
    @Headers("Content-Type:application/json")
    a_2 areaCreate(
            @Body AreaCreateRequest areaCreateRequest
    );

    /**
     * Takes the same coordinate parameters as areaList but no area filter, and returns a single
     * Area instead of a list.
     */
    @GET("area/closest/")
    d_2<Area> areaClosest(
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );
}
