/*
 * Applies values from the posting form's streams to its view model and views, with one instance
 * per stream and the constructor's kind choosing which value is handled. Kinds 0 to 2 push
 * selections from the pickers into the view model's states. The other kinds render state: save
 * progress and results, the image preview, tag chips, the area summary and the image source label.
 * Each kind casts value to the type its stream emits, so a mismatched kind fails at the cast or on
 * later use.
 */
package app.article.edit

import android.view.View
import android.widget.Toast
import errorhandling.ErrorMessages
import com.bumptech.glide.Glide
import news.molo.android.R
import news.molo.android.core.model.Area
import news.molo.android.core.model.Tag
import uistate.ErrorState
import uistate.LoadingState
import uistate.SuccessState
import uistate.UiState
import uistate.UnauthorizedError

/** Observer of the posting form's state; [kind] selects which value is observed. */
class ArticleEditStateObserver(
    val fragment: PostingFormDialog,
    val kind: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {

            0 -> {
                val selectedAreas = value as List<Area>
                fragment.viewModel.selectedAreasState.onNext(selectedAreas)
            }

            1 -> {
                val selectedTags = value as List<Tag>
                fragment.viewModel.selectedTagsState.onNext(selectedTags)
            }

            2 -> {
                val source = value as String
                fragment.viewModel.imageSourceState.onNext(source)
            }

            // Save states are the ones ArticleEditMenuListener publishes to saveStateSubject.
            3 -> {
                val state = value as UiState
                val context = fragment.requireContext()
                val loadingDialog = fragment.loadingDialog
                if (state is ErrorState) {
                    // Both error paths dismiss the loading dialog first; an unauthorized error
                    // gets its own message.
                    loadingDialog.dismiss()
                    val error = state.error
                    if (error == UnauthorizedError) {
                        ErrorMessages.showUnauthorized(context)
                    } else {
                        ErrorMessages.showError(context, error)
                    }
                } else if (state is LoadingState) {
                    loadingDialog.showLoading()
                } else {
                    // Any state other than error, loading or success throws.
                    if (state !is SuccessState<*>) {
                        throw NoWhenBranchMatchedException()
                    }
                    loadingDialog.dismiss()
                    Toast.makeText(fragment.requireContext(), R.string.save_changes_success, Toast.LENGTH_SHORT).show()
                    // A successful save shows a toast, runs onDismiss and then closes the form.
                    fragment.onDismiss.invoke()
                    fragment.dismiss()
                }
            }

            4 -> {
                val url = value as String?
                val imageRequest = Glide.with(fragment).load(url).centerCrop().error(R.drawable.newspaper)
                imageRequest.into(fragment.binding!!.imageView)
            }

            5 -> {
                fragment.chipAdapter.submitList(value as List<Nothing>?)
            }

            6 -> {
                val binding = fragment.binding!!
                val list = value as List<*>
                // Area names are joined with the default ", " separator, so areas named North and
                // South show as "North, South".
                binding.selectionTextView.text = list.joinToString { (it as Area).name }
            }

            else -> {
                val source = value as String
                val sourceView = fragment.binding!!.listItemNewsImageSourceTextView
                // An empty source hides the label, but its text is still set from the format
                // string.
                sourceView.visibility = if (source.length <= 0) View.GONE else View.VISIBLE
                fragment.binding!!.listItemNewsImageSourceTextView.text = fragment.getString(R.string.chyba, source)
            }
        }
    }

}
