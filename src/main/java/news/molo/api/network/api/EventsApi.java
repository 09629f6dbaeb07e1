/*
 * Declares Retrofit endpoints for events: a filtered paginated list, similar events, two read
 * variants, and create, update, picture upload and delete by id. The list, similar and retrieve
 * calls send the X-Device-ID header, eventsRead sends none, and writes send a verbatim
 * Authorization value. Picture upload needs an existing event id in its path, so in a new-event
 * flow it follows create. Completable methods keep only the HTTP outcome, while Observable methods
 * emit one decoded body.
 */
package news.molo.api.network.api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import news.molo.api.network.model.ArticlesCreate201Response;
import news.molo.api.network.model.EventList;
import news.molo.api.network.model.EventRetrieve;
import news.molo.api.network.model.EventsCreateRequest;
import news.molo.api.network.model.EventsUpdateRequest;
import news.molo.api.network.model.PaginatedEventRetrieve;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import news.molo.api.network.CollectionFormats.CSVParams;

import okhttp3.MultipartBody;

public interface EventsApi {
    /**
     * Like articlesList, but it adds area and town filters. Area takes the CSVParams type instead
     * of a string.
     */
    @GET("events/")
    Observable<PaginatedEventRetrieve> eventsList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("ordering") String ordering,
            @Query("search") String search,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            @Query("date_start") String dateStart,
            @Query("date_end") String dateEnd,
            @Query("tags") String tags,
            @Query("area") CSVParams area,
            @Query("town") String town,
            @Query("organization") String organization,
            @Query("news") Boolean news,
            @Query("official") Boolean official,
            @Query("collective") Boolean collective
    );

    /**
     * Returns the same ArticlesCreate201Response type as articlesCreate.
     */
    @POST("events/")
    @Headers("Content-Type:application/json")
    Observable<ArticlesCreate201Response> eventsCreate(
            @Header("Authorization") String authorization,
            @Body EventsCreateRequest eventsCreateRequest
    );

    /**
     * Paging here takes limit then offset, the reverse of the user archive and bookmark lists.
     */
    @GET("events/{id}/similar/")
    Observable<PaginatedEventRetrieve> eventsSimilar(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
    );

    /**
     * The /retrieve/ variant sends the device header and yields EventRetrieve. By contrast,
     * eventsRead sends no header and yields EventList.
     */
    @GET("events/{id}/retrieve/")
    Observable<EventRetrieve> eventsRetrieveEvent(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    @GET("events/{id}/")
    Observable<EventList> eventsRead(
            @Path("id") Integer id
    );

    /**
     * Updates use EventsUpdateRequest, a different body type from create, with the JSON
     * Content-Type forced.
     */
    @PUT("events/{id}/")
    @Headers("Content-Type:application/json")
    Completable eventsUpdate(
            @Path("id") Integer id,
            @Header("Authorization") String authorization,
            @Body EventsUpdateRequest eventsUpdateRequest
    );

    /**
     * The picture part must bring its own part name, and image_source is sent as a separate text
     * part.
     */
    @Multipart
    @POST("events/{id}/picture-upload/")
    Completable eventsUploadPicture(
            @Path("id") Integer id,
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part picture,
            @Part("image_source") String imageSource
    );

    @DELETE("events/{id}/")
    Completable eventsDelete(
            @Path("id") Integer id,
            @Header("Authorization") String authorization
    );
}
