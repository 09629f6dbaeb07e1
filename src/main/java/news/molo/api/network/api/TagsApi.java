/*
 * Declares Retrofit GETs for all event tags and all article tags. Each emits one whole list and
 * sends the device header.
 */
package news.molo.api.network.api;

import retrofit2.http.GET;
import retrofit2.http.Header;

import java.util.List;

import news.molo.api.network.model.ArticleTags;
import news.molo.api.network.model.EventTags;

import io.reactivex.rxjava3.core.Observable;

public interface TagsApi {
    @GET("tags/get-all-event-tags/")
    Observable<List<EventTags>> tagsGetAllEventTags(
            @Header("X-Device-ID") String xDeviceID
    );

    @GET("tags/get-all-article-tags/")
    Observable<List<ArticleTags>> tagsGetAllTags(
            @Header("X-Device-ID") String xDeviceID
    );
}
