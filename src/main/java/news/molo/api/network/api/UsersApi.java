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

import x4.a_2;
import x4.d_2;

import z6.q_2;

/**
 * Account calls send the Authorization header. Push, location, tag, bookmark and archive calls
 * send only X-Device-ID.
 */
public interface UsersApi {
    /**
     * Activation and the redirect call below carry the token as a query parameter, not a header.
     */
    @GET("users/activate/")
    a_2 usersActivateUser(
            @Query("token") String token
    );

    @POST("users/")
    @Headers("Content-Type:application/json")
    a_2 usersCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body UsersCreateRequest usersCreateRequest
    );

    @POST("users/push/")
    @Headers("Content-Type:application/json")
    a_2 usersPushCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body UserPush userPush
    );

    @GET("users/push/")
    d_2<UserPush> usersPushList(
            @Header("X-Device-ID") String xDeviceID
    );

    @GET("users/get-user-details/")
    d_2<UserGet> usersGetUserDetails(
            @Header("Authorization") String authorization
    );

    @GET("users/summary/")
    d_2<Summary> usersSummaryList(
            @Header("X-Device-ID") String xDeviceID
    );

    @GET("users/device/")
    a_2 usersDeviceList(
            @Header("X-Device-ID") String xDeviceID
    );

    @PUT("users/update-user/")
    @Headers("Content-Type:application/json")
    a_2 usersUpdateUser(
            @Header("Authorization") String authorization,
            @Body UsersUpdateUserRequest usersUpdateUserRequest
    );

    /**
     * Deletion sends only the Authorization header and no body.
     */
    @DELETE("users/delete/")
    a_2 usersDeleteUser(
            @Header("Authorization") String authorization
    );

    /**
     * Has no id path segment, unlike the article and event picture uploads.
     */
    @Multipart
    @POST("users/picture-upload/")
    a_2 usersUploadPicture(
            @Header("Authorization") String authorization,
            @Part q_2 picture,
            @Part("image_source") String imageSource
    );

    @GET("users/redirect-user-into-app/")
    a_2 usersRedirectUserIntoApp(
            @Query("token") String token
    );

    @POST("users/request-password-reset/")
    @Headers("Content-Type:application/json")
    a_2 usersRequestPasswordReset(
            @Body UsersRequestPasswordResetRequest usersRequestPasswordResetRequest
    );

    /**
     * Reuses the change-password request type; the two calls differ only in path.
     */
    @POST("users/reset-password-with-token/")
    @Headers("Content-Type:application/json")
    a_2 usersResetPasswordWithToken(
            @Header("Authorization") String authorization,
            @Body UsersChangePasswordRequest usersChangePasswordRequest
    );

    @POST("users/change-password/")
    @Headers("Content-Type:application/json")
    a_2 usersChangePassword(
            @Header("Authorization") String authorization,
            @Body UsersChangePasswordRequest usersChangePasswordRequest
    );

    @POST("users/location/")
    @Headers("Content-Type:application/json")
    a_2 usersLocationCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body UserLocation userLocation
    );

    @GET("users/location/")
    d_2<UserLocation> usersLocationList(
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Mixes a JSON body with an organization_type query parameter on the same POST.
     */
    @POST("users/organizations/")
    @Headers("Content-Type:application/json")
    a_2 usersOrganizationsCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body UserOrganizations userOrganizations,
            @Query("organization_type") String organizationType
    );


    //////////////////////_Archive_/////////////////////
    @GET("users/event-archive/")
    d_2<PaginatedEventRetrieve> usersEventArchiveList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit
    );

    /**
     * The body is declared as Object, so the compiler checks nothing about the payload. The
     * bookmark updates below send no body at all.
     */
    @PUT("users/event-archive/{id}/")
    @Headers("Content-Type:application/json")
    a_2 usersEventArchiveUpdate(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID,
            @Body Object object
    );

    @DELETE("users/event-archive/{id}/")
    a_2 usersEventArchiveDelete(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Offset precedes limit in all archive and bookmark lists, the reverse of
     * usersListUserArticles and usersListUserEvents.
     */
    @GET("users/article-archive/")
    d_2<PaginatedArticleBookmarkedArchived> usersArticleArchiveList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit
    );

    @DELETE("users/article-archive/{id}/")
    a_2 usersArticleArchiveDelete(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    @PUT("users/article-archive/{id}/")
    @Headers("Content-Type:application/json")
    a_2 usersArticleArchiveUpdate(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID,
            @Body Object object
    );

    //////////////////////_Bookmark_////////////////////
    @GET("users/event-bookmarks/")
    d_2<PaginatedEventRetrieve> usersEventBookmarksList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit
    );

    /**
     * Creating a bookmark posts a full EventList body, while updating one by id sends none.
     */
    @POST("users/event-bookmarks/")
    @Headers("Content-Type:application/json")
    a_2 usersEventBookmarksCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body EventList eventList
    );

    /**
     * No body and no Content-Type header: the path id and the device header make up the whole
     * request.
     */
    @PUT("users/event-bookmarks/{id}/")
    a_2 usersEventBookmarksUpdate(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    @DELETE("users/event-bookmarks/{id}/")
    a_2 usersEventBookmarksDelete(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    @GET("users/article-bookmarks/")
    d_2<PaginatedArticleBookmarkedArchived> usersArticleBookmarksList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("offset") Integer offset,
            @Query("limit") Integer limit
    );

    @DELETE("users/article-bookmarks/{id}/")
    a_2 usersArticleBookmarksDelete(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    @PUT("users/article-bookmarks/{id}/")
    a_2 usersArticleBookmarksUpdate(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID
    );

    //////////////////////_Tags_///////////////////////
    @GET("users/event-tags/")
    d_2<EventTagListGet> usersEventTagsList(
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Event tags are read as EventTagListGet but written as EventTagList. Article tags use TagList
     * for both directions.
     */
    @POST("users/event-tags/")
    @Headers("Content-Type:application/json")
    a_2 usersEventTagsCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body EventTagList eventTagList
    );

    @GET("users/article-tags/")
    d_2<TagList> usersArticleTagsList(
            @Header("X-Device-ID") String xDeviceID
    );

    @POST("users/article-tags/")
    @Headers("Content-Type:application/json")
    a_2 usersArticleTagsCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Body TagList tagList
    );

    /**
     * Takes the same filters as articlesList except news, official and collective. It sends
     * Authorization instead of X-Device-ID.
     */
    @GET("users/articles/")
    d_2<PaginatedArticleRetrieve> usersListUserArticles(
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
     * Offers only ordering, search and paging, far fewer filters than eventsList.
     */
    @GET("users/events/")
    d_2<PaginatedEventRetrieve> usersListUserEvents(
            @Header("Authorization") String authorization,
            @Query("ordering") String ordering,
            @Query("search") String search,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
    );
}
