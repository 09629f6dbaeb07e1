/*
 * Declares Retrofit endpoints that list areas, create an area from a JSON body, and fetch the area
 * closest to a point. Coordinates are passed as strings, so callers choose how numbers are
 * formatted, and longitude comes before latitude in both calls.
 */
package news.molo.api.network.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import news.molo.api.network.model.Area;
import news.molo.api.network.model.AreaCreateRequest;
import news.molo.api.network.model.ListArea;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface AreaApi {
    /**
     * A null argument makes Retrofit omit that query parameter.
     */
    @GET("area/")
    Observable<ListArea> areaList(
            @Query("area") String area,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );

    @POST("area/")
    @Headers("Content-Type:application/json")
    Completable areaCreate(
            @Body AreaCreateRequest areaCreateRequest
    );

    @GET("area/closest/")
    Observable<Area> areaClosest(
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );
}
