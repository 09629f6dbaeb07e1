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

import news.molo.api.network.model.ArticleRetrieve;
import news.molo.api.network.model.ArticlesCreate201Response;
import news.molo.api.network.model.ArticlesCreateRequest;
import news.molo.api.network.model.ArticlesList200Response;
import news.molo.api.network.model.PaginatedArticleRetrieve;

import x4.a_2;
import x4.d_2;

import z6.q_2;

/**
 * Read calls send the X-Device-ID header, while create, update, delete and picture upload send
 * Authorization.
 */
public interface ArticlesApi {
    /**
     * Limit comes before offset here, but the user archive and bookmark lists take offset first.
     * Positional callers must follow each signature. The Integer and Boolean parameters are boxed,
     * so null is an accepted argument.
     */
    @GET("articles/")
    d_2<ArticlesList200Response> articlesList(
            @Header("X-Device-ID") String xDeviceID,
            @Query("organization") String organization,
            @Query("organization_all_tags") String organizationAllTags,
            @Query("tags") String tags,
            @Query("date_start") String dateStart,
            @Query("date_end") String dateEnd,
            @Query("ordering") String ordering,
            @Query("search") String search,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset,
            @Query("news") Boolean news,
            @Query("official") Boolean official,
            @Query("collective") Boolean collective
    );

    @POST("articles/")
    @Headers("Content-Type:application/json")
    d_2<ArticlesCreate201Response> articlesCreate(
            @Header("Authorization") String authorization,
            @Body ArticlesCreateRequest articlesCreateRequest
    );

    /**
     * The picture part has no name in its annotation, unlike image_source.
     */
    @Multipart
    @POST("articles/{id}/picture-upload/")
    a_2 articlesUploadPicture(
            @Path("id") Integer id,
            @Header("Authorization") String authorization,
            @Part q_2 picture,
            @Part("image_source") String imageSource
    );

    @GET("articles/{id}/similar/")
    d_2<PaginatedArticleRetrieve> articlesSimilar(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
    );

    @GET("articles/{id}/")
    d_2<ArticleRetrieve> articlesRead(
            @Path("id") Integer id
    );

    /**
     * Updates reuse the create request type, unlike events, which have a separate update request.
     */
    @PUT("articles/{id}/")
    @Headers("Content-Type:application/json")
    a_2 articlesUpdate(
            @Path("id") Integer id,
            @Header("Authorization") String authorization,
            @Body ArticlesCreateRequest articlesCreateRequest
    );

    @DELETE("articles/{id}/")
    a_2 articlesDelete(
            @Path("id") Integer id,
            @Header("Authorization") String authorization
    );
}
