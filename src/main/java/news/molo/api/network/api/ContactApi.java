package news.molo.api.network.api;

import V6.Header;
import V6.POST;
import V6.Query;

import x4.a_2;

public interface ContactApi {
    /**
     * The email and message content travel as query parameters on a POST, not in a body.
     */
    @POST("contact/feedback/")
    a_2 contactFeedbackCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Query("contact_type") String contactType,
            @Query("email") String email,
            @Query("content") String content
    );

    @POST("contact/participate/")
    a_2 contactParticipateCreate(
            @Header("X-Device-ID") String xDeviceID,
            @Query("email") String email,
            @Query("content") String content
    );
}
