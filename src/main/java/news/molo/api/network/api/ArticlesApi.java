/*
 * Declares Retrofit endpoints for articles: a filtered list, create, picture upload, similar
 * articles, read, update and delete. The list and similar calls send the X-Device-ID header and
 * articlesRead sends no header. Writes send an Authorization value verbatim. Create and update
 * share ArticlesCreateRequest as their JSON body.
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

import news.molo.api.network.model.ArticleRetrieve;
import news.molo.api.network.model.ArticlesCreate201Response;
import news.molo.api.network.model.ArticlesCreateRequest;
import news.molo.api.network.model.ArticlesList200Response;
import news.molo.api.network.model.PaginatedArticleRetrieve;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;

public interface ArticlesApi {
    /**
     * Every filter is optional because Retrofit leaves out a query parameter whose argument is
     * null. Boolean flags are sent as true or false.
     */
    @GET("articles/")
    Observable<ArticlesList200Response> articlesList(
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

    /**
     * The forced application/json Content-Type replaces whatever media type the body converter
     * would otherwise set.
     */
    @POST("articles/")
    @Headers("Content-Type:application/json")
    Observable<ArticlesCreate201Response> articlesCreate(
            @Header("Authorization") String authorization,
            @Body ArticlesCreateRequest articlesCreateRequest
    );

    @Multipart
    @POST("articles/{id}/picture-upload/")
    Completable articlesUploadPicture(
            @Path("id") Integer id,
            @Header("Authorization") String authorization,
            @Part MultipartBody.Part picture,
            @Part("image_source") String imageSource
    );

    @GET("articles/{id}/similar/")
    Observable<PaginatedArticleRetrieve> articlesSimilar(
            @Path("id") Integer id,
            @Header("X-Device-ID") String xDeviceID,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
    );

    /**
     * Sends no credential header at all, unlike the list and similar calls.
     */
    @GET("articles/{id}/")
    Observable<ArticleRetrieve> articlesRead(
            @Path("id") Integer id
    );

    @PUT("articles/{id}/")
    @Headers("Content-Type:application/json")
    Completable articlesUpdate(
            @Path("id") Integer id,
            @Header("Authorization") String authorization,
            @Body ArticlesCreateRequest articlesCreateRequest
    );

    /**
     * Delete needs only the id and the Authorization value, and no body is sent.
     */
    @DELETE("articles/{id}/")
    Completable articlesDelete(
            @Path("id") Integer id,
            @Header("Authorization") String authorization
    );
}
