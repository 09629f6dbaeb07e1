package news.molo.api.network.api;

import V6.Body;
import V6.DELETE;
import V6.GET;
import V6.Header;
import V6.Headers;
import V6.Multipart;
import V6.POST;
import V6.PUT;
import V6.Part;
import V6.Path;
import V6.Query;

import news.molo.api.network.model.ArticlesCreate201Response;
import news.molo.api.network.model.EventList;
import news.molo.api.network.model.EventRetrieve;
import news.molo.api.network.model.EventsCreateRequest;
import news.molo.api.network.model.EventsUpdateRequest;
import news.molo.api.network.model.PaginatedEventRetrieve;

import x4.a_2;
import x4.d_2;

import y6.AreaFilter;

import z6.q_2;

public interface EventsApi {
    /**
     * Like articlesList, but it adds area and town filters. Area takes the AreaFilter type instead
     * of a string.
     */
    @GET("events/")
    d_2<PaginatedEventRetrieve> eventsList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("ordering") String ordering,
            @Query("search") String search,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            @Query("date_start") String dateStart,
            @Query("date_end") String dateEnd,
            @Query("tags") String tags,
            @Query("area") AreaFilter area,
            @Query("town") String town,
            @Query("organization") String organization,
            @Query("news") Boolean news,
            @Query("official") Boolean official,
            @Query("collective") Boolean collective
    );

    /**
     * Event creation returns the same response type as article creation.
     */
    @POST("events/")
    @Headers("Content-Type:application/json")
    d_2<ArticlesCreate201Response> eventsCreate(
            @Header("Authorization") String authorization,
            @Body EventsCreateRequest eventsCreateRequest
    );

    @GET("events/{id}/similar/")
    d_2<PaginatedEventRetrieve> eventsSimilar(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
    );

    /**
     * Returns EventRetrieve and sends the device header. The plain events/{id}/ read below returns
     * EventList and sends no header.
     */
    @GET("events/{id}/retrieve/")
    d_2<EventRetrieve> eventsRetrieveEvent(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    @GET("events/{id}/")
    d_2<EventList> eventsRead(
            @Path("id") Integer id
    );

    /**
     * Uses EventsUpdateRequest rather than the create request, unlike articlesUpdate.
     */
    @PUT("events/{id}/")
    @Headers("Content-Type:application/json")
    a_2 eventsUpdate(
            @Path("id") Integer id,
            @Header("Authorization") String authorization,
            @Body EventsUpdateRequest eventsUpdateRequest
    );

    @Multipart
    @POST("events/{id}/picture-upload/")
    a_2 eventsUploadPicture(
            @Path("id") Integer id,
            @Header("Authorization") String authorization,
            @Part q_2 picture,
            @Part("image_source") String imageSource
    );

    @DELETE("events/{id}/")
    a_2 eventsDelete(
            @Path("id") Integer id,
            @Header("Authorization") String authorization
    );
}
