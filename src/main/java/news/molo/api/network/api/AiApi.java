package news.molo.api.network.api;

import V6.Multipart;
import V6.POST;
import V6.Part;

import java.util.List;

import news.molo.api.network.model.TagSerializerId;

import x4.d_2;

public interface AiApi {
    /**
     * Sent as multipart. The parameter is named _abstract because abstract is a Java keyword, but
     * the part name stays "abstract".
     */
    @POST("AI/generate-article-tags/")
    @Multipart
    d_2<List<TagSerializerId>> aIGenerateArticleTagsCreate(
            @Part("title") String title,
            @Part("abstract") String _abstract
    );
}
