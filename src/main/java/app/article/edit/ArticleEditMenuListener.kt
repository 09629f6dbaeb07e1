/*
 * Handles both halves of saving the posting form: it receives the photo picker's result and reacts
 * to toolbar menu clicks by validating the form and sending the article. The picker callback
 * records the chosen image in the view model's imageUriState and previews it. A menu click later
 * reads that state, along with the tag, area and image source states and the text fields. It then
 * creates or updates the article, chains an image upload onto the returned id, and publishes every
 * resulting UI state to saveStateSubject for ArticleEditStateObserver to render.
 */
package app.article.edit

import android.net.Uri
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import auth.AuthTokens
import androidx.activity.result.ActivityResultCallback
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.functions.Consumer
import functions.FunctionSet
import java.util.Optional
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import news.molo.api.network.model.ArticlesCreateRequest
import repository.ArticleMappers
import rxutil.RxUtils
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import news.molo.android.R
import uistate.ErrorState
import uistate.InvalidLinkError
import uistate.MissingFieldsError
import upload.ImageUploadFunction

class ArticleEditMenuListener(
    val fragment: PostingFormDialog
) : OnMenuItemClickListener, ActivityResultCallback<Uri?> {

    /** Receives the image picked by the photo picker. */
    override fun onActivityResult(uri: Uri?) {
        val viewModel = fragment.viewModel
        // A null pick is stored as an empty Optional, so imageUriState never receives null from here.
        val optional = if (uri == null) {
            Optional.empty<Uri>()
        } else {
            Optional.of(uri)
        }
        viewModel.imageUriState.onNext(optional)
        if (uri != null) {
            // Glide center-crops the picked image into imageView and falls back to the newspaper
            // drawable if loading fails.
            val imageRequest = Glide.with(fragment).load(uri).centerCrop().error(R.drawable.newspaper)
            val view = fragment.binding!!.imageView
            imageRequest.into(view)
            fragment.binding!!.removeImageButton.visibility = View.VISIBLE
            // Each successful pick also shows filterOpener, the same dialog the click listener
            // opens for unknown kinds.
            fragment.filterOpener.show(fragment.childFragmentManager, null)
            Log.d("PhotoPicker", "Selected URI: $uri")
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    /**
     * The form is read and validated before any request is made, and errors are reported only
     * through saveStateSubject, never thrown.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = fragment.viewModel
        val title = fragment.binding!!.titleEditText.text.toString()
        val abstractText = fragment.binding!!.abstractEditText.text.toString()
        val urlText = fragment.binding!!.linkEditText.text.toString()
        val tagIds = viewModel.selectedTagsState.value?.map { it.id } ?: emptyList()
        val areaIds = viewModel.selectedAreasState.value?.map { it.id } ?: emptyList()
        // An unset state and an empty Optional both give a null uri.
        val uri = viewModel.imageUriState.value?.orElse(null)
        val sourceId = viewModel.imageSourceState.value
        val saveStateSubject = viewModel.saveStateSubject

        // An empty link is allowed; a non-empty one must match WEB_URL as a whole, so text with a
        // space such as "my link" gives InvalidLinkError.
        if (urlText.length > 0 && !Patterns.WEB_URL.matcher(urlText).matches()) {
            saveStateSubject.onNext(ErrorState(InvalidLinkError))
        } else {
            val tags = viewModel.selectedTagsState.value ?: emptyList()
            val areas = viewModel.selectedAreasState.value ?: emptyList()

            // Only the length is checked, so a title of just spaces passes; empty tag or area
            // selections give MissingFieldsError.
            if (title.length > 0 && abstractText.length > 0 && !tags.isEmpty() && !areas.isEmpty()) {
                val articleRepo = viewModel.articleRepository
                val posting = viewModel.posting
                val singleUpdate: Observable<*>
                // A non-null posting means an existing article is being edited, so it is updated
                // by id instead of created.
                if (posting != null) {
                    val postId = posting.id
                    val accessToken = AuthTokens.header(AuthTokens.read(articleRepo.context))
                    val request = ArticlesCreateRequest()
                    request.setTitle(title)
                    request.setAbstract(abstractText)
                    request.setArticleTags(tagIds)
                    request.setArea(areaIds)
                    request.setLink(urlText)
                    val completable = articleRepo.articlesApi.articlesUpdate(postId, accessToken, request)
                    // The update call completes without a value, so andThen emits postId after it
                    // finishes, giving both branches an id stream for the image upload.
                    singleUpdate = completable.andThen(Observable.just(postId))
                } else {
                    val accessToken = AuthTokens.header(AuthTokens.read(articleRepo.context))
                    val request = ArticlesCreateRequest()
                    request.setTitle(title)
                    request.setAbstract(abstractText)
                    request.setArticleTags(tagIds)
                    request.setArea(areaIds)
                    request.setLink(urlText)
                    // The create response is turned into an id through
                    // ArticleMappers.ARTICLE_ID_CREATE.
                    singleUpdate = articleRepo.articlesApi.articlesCreate(accessToken, request).map(ArticleMappers.ARTICLE_ID_CREATE)
                }

                // The image upload runs for each id, only after the create or update has emitted
                // it.
                val mapped = RxUtils.handleErrors((singleUpdate as Observable<Any>).flatMap(ImageUploadFunction(uri, sourceId, viewModel, 25)), FunctionSet(19))
                // Every value reaching the subscriber is forwarded to saveStateSubject.
                val consumer = Consumer<Any>(saveStateSubject::onNext)
                val onError = Functions.ON_ERROR_MISSING
                val onComplete = Functions.EMPTY_ACTION
                val action = LambdaObserver(consumer, onError, onComplete, Functions.emptyConsumer())
                mapped.subscribe(action)
                // Registering the observer in viewModel.subscriptions lets disposing that
                // container cancel an unfinished save.
                action.addTo(viewModel.subscriptions)
            } else {
                saveStateSubject.onNext(ErrorState(MissingFieldsError))
            }
        }
        // Returns true for every menu item, so any item click is consumed and triggers a save
        // attempt.
        return true
    }

}
