package news.molo.api.network.api;

import V6.GET;
import V6.Header;

import java.util.List;

import news.molo.api.network.model.ArticleTags;
import news.molo.api.network.model.EventTags;

import x4.d_2;

public interface TagsApi {
    @GET("tags/get-all-event-tags/")
    d_2<List<EventTags>> tagsGetAllEventTags(
            @Header("X-Device-ID") String xDeviceID
    );

    /**
     * Despite the name tagsGetAllTags, this path returns article tags only. Event tags come from
     * the call above.
     */
    @GET("tags/get-all-article-tags/")
    d_2<List<ArticleTags>> tagsGetAllTags(
            @Header("X-Device-ID") String xDeviceID
    );
}
