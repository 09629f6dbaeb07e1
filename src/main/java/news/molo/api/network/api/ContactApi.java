/*
 * Declares two Retrofit POSTs for feedback and participation messages. Every field, including the
 * message content, goes as a URL query parameter. With no @Body, Retrofit sends an empty request
 * body.
 */
package news.molo.api.network.api;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Completable;

public interface ContactApi {
    @POST("contact/feedback/")
    Completable contactFeedbackCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Query("contact_type") String contactType,
            @Query("email") String email,
            @Query("content") String content
    );

    @POST("contact/participate/")
    Completable contactParticipateCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Query("email") String email,
            @Query("content") String content
    );
}
