package app.eventform

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PostingHolder
import app.network.idleUntil
import app.network.navFragments
import app.network.openCreationForm
import app.network.startMainActivity
import app.picker.DateTimePickerDialog
import app.prefs.SharedPrefs
import app.tagfilter.TagSelectionFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import news.molo.android.R
import news.molo.android.core.model.EventLocationResult
import news.molo.android.core.model.PostingType
import news.molo.android.feature.post.PostingFragment
import news.molo.android.feature.post.PostsPageFragment
import news.molo.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * J27: a new event with two topics from the tag picker, a location, a date and a photo with its credit reaches the
 * stub with those values; editing only its title from "my postings" keeps the rest, and an empty title is refused.
 */
@RunWith(RobolectricTestRunner::class)
class CreateEventTest {

    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun newEventReachesTheStubAndAnEditKeepsIt() {
        val main = startMainActivity(server.baseUrl(), loggedIn = true)
        Robolectric.setupContentProvider(PickedPhotos::class.java, "picked.photos")
        val openPhotos = mutableSetOf<ByteArrayInputStream>()
        shadowOf(main.contentResolver).registerInputStreamSupplier(Uri.parse("content://picked.photos/flohmarkt.png")) {
            object : ByteArrayInputStream(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 13, 10, 26, 10)) { override fun close() { openPhotos.remove(this) } }.also { openPhotos.add(it) }
        }
        val form = openCreationForm(main, R.id.creation_event_button, PostingDialog::class.java)
        form.binding.titleInput.setText("Flohmarkt am Deich")
        form.binding.contentInput.setText("Trödel und Kuchen.")

        form.binding.addTagButton.performClick()
        val picker = form.childFragmentManager.fragments.filterIsInstance<TagSelectionFragment>().single()
        fun tag(name: String) = picker.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tag_button) }.firstOrNull { it.text == name }
        }
        assertTrue(idleUntil { tag("Markt") != null })
        tag("Konzert")!!.performClick()
        tag("Markt")!!.performClick()
        picker.requireView().findViewById<View>(R.id.save_button).performClick()

        // what the location picker hands back (its map is never ready here)
        form.locationFragment.value.onLocationPicked(EventLocationResult("Am Deich 1", "Bremen", "28199", LatLng(53.07, 8.80), "DE"))
        form.binding.addDateButton.performClick()
        assertTrue(idleUntil { form.childFragmentManager.fragments.any { it is DateTimePickerDialog } })
        val dates = form.childFragmentManager.fragments.filterIsInstance<DateTimePickerDialog>().single()
        (dates.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        form.binding.addImageButton.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.photos/flohmarkt.png")))
        assertTrue(idleUntil { form.dateRangePicker.dialog?.isShowing == true })
        val credit = form.dateRangePicker.dialog as AlertDialog
        credit.findViewById<TextInputEditText>(R.id.imageTextInput)!!.setText("Foto: Anna Muster")
        credit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { form.binding.listItemNewsImageSourceTextView.text.toString() == "Bildquelle: Foto: Anna Muster" })
        assertTrue(idleUntil { form.viewModel.occurrencesSubject.value.orEmpty().size == 1 && form.viewModel.areaSubject.value.orEmpty().isNotEmpty() })
        form.binding.toolbar.menu.performIdentifierAction(R.id.event_form_submit, 0)

        assertTrue(idleUntil { myEvent("Flohmarkt am Deich")?.get("image_url")?.isJsonNull == false })
        assertEquals(0, openPhotos.size)
        val created = myEvent("Flohmarkt am Deich")!!
        assertEquals(listOf("Konzert", "Markt"), created.getAsJsonArray("tags").map { it.asJsonObject["name"].asString })
        assertEquals("Am Deich 1", created["street"].asString)
        assertEquals(listOf(1), created.getAsJsonArray("area").map { it.asInt })
        assertEquals("Foto: Anna Muster", created["image_source"].asString)
        assertEquals(1, created.getAsJsonArray("occurrences_list").size())

        NavHostFragment.findNavController(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!).navigate(R.id.nav_postings)
        assertTrue(idleUntil { navFragments(main).any { it is PostsPageFragment && it.view != null } })
        val page = navFragments(main).filterIsInstance<PostsPageFragment>().single()
        page.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        fun events() = page.childFragmentManager.fragments.filterIsInstance<PostingFragment>().firstOrNull { it.args.value.postingType == PostingType.EVENT }
        fun card() = events()?.binding?.recyclerView?.findViewHolderForAdapterPosition(0) as PostingHolder?
        assertTrue(idleUntil { card()?.binding?.title?.text?.toString() == "Flohmarkt am Deich" })
        card()!!.itemView.performClick()

        fun edit() = events()!!.childFragmentManager.fragments.filterIsInstance<PostingDialog>().firstOrNull()
        assertTrue(idleUntil { edit()?.view != null && edit()!!.viewModel.areaSubject.value.orEmpty().isNotEmpty() })
        val editForm = edit()!!
        assertEquals("Am Deich 1, 28199, Bremen", editForm.binding.selectedAreasTextView.text.toString())
        editForm.binding.titleInput.setText("")
        editForm.binding.toolbar.menu.performIdentifierAction(R.id.event_form_submit, 0)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.error_missing_fields) })
        editForm.binding.titleInput.setText("Flohmarkt am Weserdeich")
        editForm.binding.toolbar.menu.performIdentifierAction(R.id.event_form_submit, 0)

        assertTrue(idleUntil { myEvent("Flohmarkt am Weserdeich") != null })
        val edited = myEvent("Flohmarkt am Weserdeich")!!
        for (key in listOf("tags", "area", "street", "zip_code", "town", "latitude", "longitude", "occurrences_list", "image_url", "image_source")) {
            assertEquals(key, created[key], edited[key])
        }
    }

    /** The logged-in user's event [title] as the stub serves it (with its area, which the app's model leaves out). */
    private fun myEvent(title: String): JsonObject? {
        val auth = SharedPrefs.authHeader(SharedPrefs.read(RuntimeEnvironment.getApplication()))
        val connection = URL(server.baseUrl() + "users/events/").openConnection().apply { setRequestProperty("Authorization", auth) }
        return JsonParser.parseString(connection.getInputStream().reader().readText()).asJsonObject.getAsJsonArray("results")
            .map { it.asJsonObject }.firstOrNull { it["title"].asString == title }
    }
}

/** The photo picker's content for the test: any name under content://picked.photos/ is a small PNG file. */
class PickedPhotos : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File.createTempFile("picked", ".png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 13, 10, 26, 10)) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
