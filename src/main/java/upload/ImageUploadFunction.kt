/*
 * Used as an Rx step that goes from a saved article's id to the upload that follows it.
 */
package upload

import android.net.Uri
import app.article.edit.PostingFormViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * After an article was saved: uploads the picked image [photoUri] with its [imageSource] to the
 * article with the given id, then emits Unit; with no picked image it emits Unit at once.
 */
class ImageUploadFunction(
    private val photoUri: Uri?,
    private val imageSource: Any?,
    private val viewModel: PostingFormViewModel,
    private val kind: Int,
) : Function<Any, ObservableSource<Any>> {
    override fun apply(articleId: Any): ObservableSource<Any> {
        // Without a photo, emit Unit so the chain still continues.
        if (photoUri == null) return Observable.just(Unit)
        // articleId must be an Int or the cast throws; a null imageSource is sent as an empty
        // string.
        return viewModel.articleRepository
            .uploadArticlePicture(articleId as Int, photoUri, imageSource?.toString() ?: "")
            .toObservable()
            .cast(Any::class.java)
    }
}
