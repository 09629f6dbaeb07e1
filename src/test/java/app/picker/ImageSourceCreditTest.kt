/*
 * Drives the photo credit flow of the article form. The form is opened through the creation sheet,
 * and the picker listener receives a content URI as if a photo had been chosen. The credit dialog
 * that follows is given text and confirmed. The form must then show that text in its image source
 * field.
 */
package app.picker

import android.content.DialogInterface
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.article.edit.ArticleEditMenuListener
import app.article.edit.PostingFormDialog
import app.network.idleUntil
import app.network.openCreationForm
import app.network.startMainActivity
import com.google.android.material.textfield.TextInputEditText
import news.molo.android.R
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After a photo is picked for a new article, the credit typed in the "Bildquelle" dialog shows in the form. */
@RunWith(RobolectricTestRunner::class)
class ImageSourceCreditTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun typedCreditShowsInTheArticleForm() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        val form = openCreationForm(main, R.id.creation_article_button, PostingFormDialog::class.java)
        // what the photo picker hands back
        ArticleEditMenuListener(form).onActivityResult(Uri.parse("content://media/picker/0/photo/7"))
        // The dialog is reached through the form's filterOpener, which holds the dialog it opened.
        assertTrue(idleUntil { form.filterOpener.dialog?.isShowing == true })

        val dialog = form.filterOpener.dialog as AlertDialog
        dialog.findViewById<TextInputEditText>(R.id.imageTextInput)!!.setText("Foto: Anna Muster")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls visibility and content together; contains allows label text around the credit.
        assertTrue(idleUntil { form.binding!!.imageSourceTextView.let { it.isShown && it.text.contains("Foto: Anna Muster") } })
    }
}
