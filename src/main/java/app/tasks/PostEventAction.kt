/*
 * Turns the id of a saved event into a stream that ends with one Unit. With no picture Uri it
 * emits Unit at once. Otherwise it emits Unit only after the picture upload completes, sending the
 * auth header from the shared preferences and a multipart part built with the repository's
 * context.
 */
package app.tasks

import android.net.Uri
import app.callbacks.createPicturePart
import app.eventform.EventFormViewModel
import app.prefs.SharedPrefs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Runs after the event is saved under its id: uploads the picked picture with its source, or
 * passes straight on when no picture was picked.
 */
class PostEventAction(
    val uri: Uri?,
    val imageSource: String?,
    val viewModel: EventFormViewModel,
    /** The kind the submission passes (19); the upload is this function's only kind. */
    val kind: Int = 19,
) : Function<Int, ObservableSource<Unit>> {
    /**
     * Called with the id the event got on saving. If the upload fails, the error is passed on and
     * no Unit is emitted.
     */
    override fun apply(id: Int): ObservableSource<Unit> {
        val picture = uri ?: return Observable.just(Unit)
        val repository = viewModel.eventRepository
        // A null image source is sent as an empty string.
        return repository.eventsApi.eventsUploadPicture(
            id,
            SharedPrefs.authHeader(SharedPrefs.read(repository.context)),
            createPicturePart(repository.context, picture),
            imageSource ?: "",
        ).andThen(Observable.just(Unit))
    }
}
