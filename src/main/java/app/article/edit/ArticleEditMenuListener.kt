package app.article.edit

import android.net.Uri
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import auth.AuthTokens
import app.intent.b_2
import com.bumptech.glide.k_2
import consumers.SubjectConsumer
import functions.FunctionSet
import java.util.Optional
import l.W0_2
import news.molo.api.network.model.ArticlesCreateRequest
import repository.ArticleMappers
import rxutil.RxUtils
import uistate.ErrorState
import uistate.InvalidLinkError
import uistate.MissingFieldsError
import upload.ImageUploadFunction

class ArticleEditMenuListener(
    val fragment: PostingFormDialog
) : W0_2, b_2<Uri?> {

    /** Receives the image picked by the photo picker. */
    override fun c(uri: Uri?) {
        val viewModel = fragment.viewModel
        // A null pick is stored as an empty Optional, so linkState never receives null from here.
        val optional = if (uri == null) {
            Optional.empty<Uri>()
        } else {
            Optional.of(uri)
        }
        viewModel.linkState.d(optional)
        // The preview and remove button change only for a real pick. Glide falls back to the
        // newspaper drawable if loading fails.
        if (uri != null) {
            val imageRequest = (com.bumptech.glide.b_2.d(fragment).n(uri).g() as k_2<*>).o(R.drawable.newspaper) as k_2<*>
            val view = fragment.binding!!.imageView
            imageRequest.F(view)
            fragment.binding!!.removeImageButton.visibility = View.VISIBLE
            val kProperty = fragment.childFragmentManager
            fragment.filterOpener.o(kProperty, null)
            Log.d("PhotoPicker", "Selected URI: $uri")
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = fragment.viewModel
        // All inputs are read before validation. urlText is sent unchanged, so an empty link is
        // sent as an empty string.
        val nTitle = fragment.binding!!.titleEditText.text.toString()
        val abstractText = fragment.binding!!.abstractEditText.text.toString()
        val urlText = fragment.binding!!.linkEditText.text.toString()
        // A null selection state becomes an empty id list.
        val tagIds = viewModel.selectedTagsState.o()?.map { it.id } ?: emptyList()
        val areaIds = viewModel.selectedAreasState.o()?.map { it.id } ?: emptyList()
        val uri = viewModel.linkState.o()?.orElse(null)
        val sourceId = viewModel.imageSourceState.o()
        val tagsSource = viewModel.tagsSource

        // The link is optional. An empty link passes, but a non-empty one must match WEB_URL as a
        // whole. The link error is checked first, so it is reported before any missing-field
        // error.
        if (urlText.length > 0 && !Patterns.WEB_URL.matcher(urlText).matches()) {
            tagsSource.d(ErrorState(InvalidLinkError))
        } else {
            val tags = viewModel.selectedTagsState.o() ?: emptyList()
            val areas = viewModel.selectedAreasState.o() ?: emptyList()

            // Title, abstract, at least one tag and at least one area are required. The link and
            // image are not.
            if (nTitle.length > 0 && abstractText.length > 0 && !tags.isEmpty() && !areas.isEmpty()) {
                val articleRepo = viewModel.articleRepository
                val posting = viewModel.posting
                val singleUpdate: x4.d_2<*>
                // An existing posting is updated by its id, and otherwise a new one is created.
                // Both send the same fields, and both produce singleUpdate so the image upload and
                // result reporting follow one path.
                if (posting != null) {
                    val postId = posting.id
                    val accessToken = AuthTokens.header(AuthTokens.read(articleRepo.context))
                    val request = ArticlesCreateRequest()
                    request.setTitle(nTitle)
                    request.setAbstract(abstractText)
                    request.setArticleTags(tagIds)
                    request.setArea(areaIds)
                    request.setLink(urlText)
                    val completable = articleRepo.articlesApi.articlesUpdate(postId, accessToken, request)
                    val function2 = x4.d_2.h(postId)
                    singleUpdate = F4.b_2(0, completable, function2)
                } else {
                    val accessToken = AuthTokens.header(AuthTokens.read(articleRepo.context))
                    val request = ArticlesCreateRequest()
                    request.setTitle(nTitle)
                    request.setAbstract(abstractText)
                    request.setArticleTags(tagIds)
                    request.setArea(areaIds)
                    request.setLink(urlText)
                    singleUpdate = articleRepo.articlesApi.articlesCreate(accessToken, request).i(ArticleMappers.toId)
                }

                // uri is null when no image was picked or it was removed, and sourceId may also be
                // null.
                val mapped = RxUtils.transform(singleUpdate.f(ImageUploadFunction(uri, sourceId, viewModel, 25)), FunctionSet(19))
                val consumer = SubjectConsumer(tagsSource, 4)
                val onError = C4.c_2.d
                val onComplete = C4.c_2.b
                val action = D4.b_2(consumer, onError, onComplete)
                mapped.j(action)
                y2.a_2.a(action, viewModel.subscriptions)
            } else {
                tagsSource.d(ErrorState(MissingFieldsError))
            }
        }
        // The click is always consumed, including when validation fails.
        return true
    }

}
