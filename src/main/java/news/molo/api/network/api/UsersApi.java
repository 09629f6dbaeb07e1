/*
 * Declares Retrofit endpoints for user accounts and per-user data. These cover signup and
 * activation, profile details, update and deletion, password flows, picture upload, push settings,
 * location, organization choices, archives, bookmarks, tag preferences, and the user's own
 * articles and events. Some calls send the X-Device-ID header and others a verbatim Authorization
 * header. Activation, redirect and the password-reset request send neither. Completable methods
 * discard the response body and signal only success or an HTTP error.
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

import news.molo.api.network.model.EventList;
import news.molo.api.network.model.EventTagList;
import news.molo.api.network.model.EventTagListGet;
import news.molo.api.network.model.PaginatedArticleBookmarkedArchived;
import news.molo.api.network.model.PaginatedArticleRetrieve;
import news.molo.api.network.model.PaginatedEventRetrieve;
import news.molo.api.network.model.Summary;
import news.molo.api.network.model.TagList;
import news.molo.api.network.model.UserGet;
import news.molo.api.network.model.UserLocation;
import news.molo.api.network.model.UserOrganizations;
import news.molo.api.network.model.UserPush;
import news.molo.api.network.model.UsersChangePasswordRequest;
import news.molo.api.network.model.UsersCreateRequest;
import news.molo.api.network.model.UsersRequestPasswordResetRequest;
import news.molo.api.network.model.UsersUpdateUserRequest;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;

public interface UsersApi {
    /**
     * The activation token travels as a URL query parameter, and no device or Authorization header
     * is sent.
     */
    @GET("users/activate/")
    Completable usersActivateUser(
            @Query("token") String token
    );

    /**
     * Registration sends the device header plus a JSON body, and the forced Content-Type overrides
     * whatever media type the body converter would set.
     */
    @POST("users/")
    @Headers("Content-Type:application/json")
    Completable usersCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body UsersCreateRequest usersCreateRequest
    );

    /**
     * Push settings are written with POST and read back with GET on the same path, both keyed only
     * by the device header.
     */
    @POST("users/push/")
    @Headers("Content-Type:application/json")
    Completable usersPushCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body UserPush userPush
    );

    @GET("users/push/")
    Observable<UserPush> usersPushList(
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Needs the full Authorization value. Retrofit passes it unchanged, so any scheme prefix must
     * already be in the string.
     */
    @GET("users/get-user-details/")
    Observable<UserGet> usersGetUserDetails(
            @Header("Authorization") String authorization
    );

    /**
     * A null device id makes Retrofit leave the header out entirely.
     */
    @GET("users/summary/")
    Observable<Summary> usersSummaryList(
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * This GET returns a Completable, so any response body is discarded and only the status
     * decides success.
     */
    @GET("users/device/")
    Completable usersDeviceList(
            @Header("X-Device-ID") String xDeviceID
    );

    @PUT("users/update-user/")
    @Headers("Content-Type:application/json")
    Completable usersUpdateUser(
            @Header("Authorization") String authorization,
            @Body UsersUpdateUserRequest usersUpdateUserRequest
    );

    @DELETE("users/delete/")
    Completable usersDeleteUser(
            @Header("Authorization") String authorization
    );

    @Multipart
    @POST("users/picture-upload/")
    Completable usersUploadPicture(
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part picture,
            @Part("image_source") String imageSource
    );

    @GET("users/redirect-user-into-app/")
    Completable usersRedirectUserIntoApp(
            @Query("token") String token
    );

    /**
     * Sends only a JSON body, with no credential header of either kind.
     */
    @POST("users/request-password-reset/")
    @Headers("Content-Type:application/json")
    Completable usersRequestPasswordReset(
            @Body UsersRequestPasswordResetRequest usersRequestPasswordResetRequest
    );

    /**
     * Shares UsersChangePasswordRequest and the Authorization header with usersChangePassword, so
     * the two differ only in path.
     */
    @POST("users/reset-password-with-token/")
    @Headers("Content-Type:application/json")
    Completable usersResetPasswordWithToken(
            @Header("Authorization") String authorization,
            @Body UsersChangePasswordRequest usersChangePasswordRequest
    );

    @POST("users/change-password/")
    @Headers("Content-Type:application/json")
    Completable usersChangePassword(
            @Header("Authorization") String authorization,
            @Body UsersChangePasswordRequest usersChangePasswordRequest
    );

    /**
     * Location is written here and read by the GET below on the same path, both keyed only by the
     * device header.
     */
    @POST("users/location/")
    @Headers("Content-Type:application/json")
    Completable usersLocationCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body UserLocation userLocation
    );

    @GET("users/location/")
    Observable<UserLocation> usersLocationList(
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Mixes a JSON body with an organization_type query parameter, and a null organizationType
     * drops that parameter from the URL.
     */
    @POST("users/organizations/")
    @Headers("Content-Type:application/json")
    Completable usersOrganizationsCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body UserOrganizations userOrganizations,
            @Query("organization_type") String organizationType
    );


    //////////////////////_Archive_/////////////////////
    @GET("users/event-archive/")
    Observable<PaginatedEventRetrieve> usersEventArchiveList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit
    );

    /**
     * Any object is accepted as the body. Its JSON shape is whatever the converter produces for
     * it, since the declared type fixes none.
     */
    @PUT("users/event-archive/{id}/")
    @Headers("Content-Type:application/json")
    Completable usersEventArchiveUpdate(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID,
            @Body Object object
    );

    @DELETE("users/event-archive/{id}/")
    Completable usersEventArchiveDelete(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Takes offset before limit, the reverse of articlesList, so positional arguments must follow
     * this order.
     */
    @GET("users/article-archive/")
    Observable<PaginatedArticleBookmarkedArchived> usersArticleArchiveList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit
    );

    @DELETE("users/article-archive/{id}/")
    Completable usersArticleArchiveDelete(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    @PUT("users/article-archive/{id}/")
    @Headers("Content-Type:application/json")
    Completable usersArticleArchiveUpdate(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID,
            @Body Object object
    );

    //////////////////////_Bookmark_////////////////////
    @GET("users/event-bookmarks/")
    Observable<PaginatedEventRetrieve> usersEventBookmarksList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit
    );

    /**
     * Bookmarks an event by posting a whole EventList as JSON, whereas the other bookmark calls
     * address entries by path id.
     */
    @POST("users/event-bookmarks/")
    @Headers("Content-Type:application/json")
    Completable usersEventBookmarksCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body EventList eventList
    );

    @PUT("users/event-bookmarks/{id}/")
    Completable usersEventBookmarksUpdate(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    @DELETE("users/event-bookmarks/{id}/")
    Completable usersEventBookmarksDelete(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Returns the same PaginatedArticleBookmarkedArchived type as the article archive list, again
     * with offset before limit.
     */
    @GET("users/article-bookmarks/")
    Observable<PaginatedArticleBookmarkedArchived> usersArticleBookmarksList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit
    );

    @DELETE("users/article-bookmarks/{id}/")
    Completable usersArticleBookmarksDelete(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Like the event bookmark update, this bodiless PUT goes out with an empty body.
     */
    @PUT("users/article-bookmarks/{id}/")
    Completable usersArticleBookmarksUpdate(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    //////////////////////_Tags_///////////////////////
    @GET("users/event-tags/")
    Observable<EventTagListGet> usersEventTagsList(
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Event tag preferences are read as EventTagListGet but written as EventTagList. Article tags,
     * below, use TagList for both reading and writing.
     */
    @POST("users/event-tags/")
    @Headers("Content-Type:application/json")
    Completable usersEventTagsCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body EventTagList eventTagList
    );

    @GET("users/article-tags/")
    Observable<TagList> usersArticleTagsList(
            @Header("X-Device-ID") String xDeviceID
    );

    @POST("users/article-tags/")
    @Headers("Content-Type:application/json")
    Completable usersArticleTagsCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body TagList tagList
    );

    /**
     * Offers the same filters as articlesList minus news, official and collective, and
     * authenticates with Authorization instead of the device header. Here limit comes before
     * offset.
     */
    @GET("users/articles/")
    Observable<PaginatedArticleRetrieve> usersListUserArticles(
            @Header("Authorization") String authorization,
            @Query("organization") String organization,

            @Query("organization_all_tags") String organizationAllTags,
            @Query("tags") String tags,
            @Query("date_start") String dateStart,
            @Query("date_end") String dateEnd,
            @Query("ordering") String ordering,
            @Query("search") String search,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
    );

    /**
     * Offers only ordering, search and paging, and null values leave their query parameters out.
     */
    @GET("users/events/")
    Observable<PaginatedEventRetrieve> usersListUserEvents(
            @Header("Authorization") String authorization,
            @Query("ordering") String ordering,
            @Query("search") String search,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
    );
}
