/*
 * Declares one Retrofit multipart POST that sends an article title and abstract as text parts and
 * emits the returned TagSerializerId list as a single item.
 */
package news.molo.api.network.api;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

import news.molo.api.network.model.TagSerializerId;

import io.reactivex.rxjava3.core.Observable;

public interface AiApi {
    @POST("AI/generate-article-tags/")
    @Multipart
    Observable<List<TagSerializerId>> aIGenerateArticleTagsCreate(
            @Part("title") String title,
            @Part("abstract") String _abstract
    );
}
