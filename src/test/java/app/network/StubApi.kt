/*
 * Shared helpers for the Robolectric tests that run the app against the stub server. They build a
 * synchronous API client, log in and store the token in the app's shared preferences, and start
 * MainActivity the way the onboarding screen launches it. They also poll the main looper until a
 * UI condition holds, and read or set server state directly through the generated API services.
 * Most helpers read the token from the same preference file, so startMainActivity or loginToStub
 * must run first.
 */
package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * An ApiClient set up as ServiceProvider sets it up, for the stub server at [baseUrl]. Calls run on the
 * subscribing thread: the view models set their LiveData straight from the emissions.
 */
fun stubApiClient(baseUrl: String) = ApiClient().apply {
    this.baseUrl = baseUrl
    // Uses the client's own Gson, so request and response bodies are converted as the app converts
    // them.
    adapterBuilder = Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .addConverterFactory(GsonConverterFactory.create(json.gson))
    // A plain OkHttp builder, so no interceptors are added here.
    okBuilder = OkHttpClient.Builder()
}

/** Logs the stub's seeded user in through TokenApi and stores the token where the app's repositories read it. */
fun loginToStub(client: ApiClient, context: android.content.Context) {
    val login = client.json.gson.fromJson("""{"email": "demo@molo.example", "password": "demo-pass-1"}""", news.molo.api.network.model.TokenCreateRequest::class.java)
    // blockingFirst waits for the token response; a failed login throws here and fails the calling
    // test.
    val token = client.createService(news.molo.api.network.api.TokenApi::class.java).tokenCreate(login).blockingFirst().access
    // commit rather than apply, so the token is written before anything reads the preferences
    // next.
    context.getSharedPreferences("news.molo.android_shared_prefs", 0).edit().putString("news.molo.android.auth_token", token).commit()
}

/** Starts the app as a returning user does (onboarding skipped) against [baseUrl]; logs the seeded user in first when [loggedIn]. */
fun startMainActivity(baseUrl: String, loggedIn: Boolean): news.molo.android.feature.MainActivity {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    // Stores the base URL and the onboarding skip flag before any activity is built, so the app
    // reads them on startup.
    app.getSharedPreferences("news.molo.android_shared_prefs", 0).edit()
        .putString("news.molo.android.base_url", baseUrl)
        .putBoolean("news.molo.android.onboarding.skip", true)
        .commit()
    // Login happens after the base URL is stored and before the activity exists, so screens load
    // as a logged-in user from their first request.
    if (loggedIn) loginToStub(stubApiClient(baseUrl), app)
    // The onboarding screen is set up only to capture the Intent it starts, so MainActivity
    // receives the extras the app itself would pass.
    val onboarding = org.robolectric.Robolectric.buildActivity(news.molo.android.feature.onboarding.OnboardingActivity::class.java).setup().get()
    val next = org.robolectric.Shadows.shadowOf(onboarding).nextStartedActivity
    return org.robolectric.Robolectric.buildActivity(news.molo.android.feature.MainActivity::class.java, next).setup().get()
}

/** Idles the main looper until [done] holds or [millis] pass (background loads post back to it); returns [done]'s last value. */
fun idleUntil(millis: Long = 10_000, done: () -> Boolean): Boolean {
    // Deadline on wall-clock time; the default of 10 seconds leaves room for background network
    // loads.
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        // Sleeping lets background threads finish and post their results before the looper is
        // drained.
        Thread.sleep(50)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }
    // Checked once more after the loop, so a condition met by the final idle still returns true;
    // false means the deadline passed.
    return done()
}

/** The user leaves the app and returns: [activity] pauses, stops, restarts, starts and resumes, its views kept. */
fun leaveAndReturn(activity: android.app.Activity) = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run {
    // Instrumentation drives the callbacks on the same activity instance in lifecycle order, so
    // its views survive the round trip.
    callActivityOnPause(activity); callActivityOnStop(activity)
    callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity)
}

/** The fragments shown by the main screen's NavHostFragment (dialogs included). */
fun navFragments(activity: androidx.fragment.app.FragmentActivity): List<androidx.fragment.app.Fragment> =
    activity.supportFragmentManager.findFragmentById(news.molo.android.R.id.nav_host_fragment)!!.childFragmentManager.fragments

/** Starts the app logged in (startMainActivity) and waits until the news feed shows cards. Returns the activity and the feed list. */
fun startFeedOnStub(baseUrl: String): Pair<news.molo.android.feature.MainActivity, androidx.recyclerview.widget.RecyclerView> {
    val main = startMainActivity(baseUrl, loggedIn = true)
    val feed = main.findViewById<androidx.recyclerview.widget.RecyclerView>(news.molo.android.R.id.news_feed_recycler)
    // check fails with this message if no card is attached within idleUntil's default time.
    check(idleUntil { feed.childCount > 0 }) { "the feed showed no cards" }
    return main to feed
}

/** Swipes [card] of the news feed [feed] to the start, as a finger drags it from its right edge across the list. */
fun swipeCardToStart(feed: androidx.recyclerview.widget.RecyclerView, card: android.view.View) {
    // Vertical centre of the card in the feed's coordinates, since top is measured from the
    // parent.
    val y = card.top + card.height / 2f
    // Starts 5 px inside the right edge so that the down event lands on the card.
    val x = feed.width - 5f
    val start = android.os.SystemClock.uptimeMillis()
    // All events share one downTime and advance 20 ms per step, so the 12 events span 220 ms.
    fun touch(action: Int, at: Float, step: Int) =
        feed.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + step * 20L, action, at, y, 0))
    touch(android.view.MotionEvent.ACTION_DOWN, x, 0)
    // Ten moves of a tenth of the width each; on a 1000 px feed, x starts at 995 and the moves
    // reach 895, 795 and so on, down to -5.
    for (step in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, x - step * feed.width / 10f, step)
    // Lifting at x 0 ends the drag at the list's left edge.
    touch(android.view.MotionEvent.ACTION_UP, 0f, 11)
    // Two seconds of looper time let the swipe's animations and posted callbacks run out.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
}

/** The titles of the logged-in user's bookmarked (or, with [archive], archived) articles, read back from the stub. */
fun stubArticleMarkTitles(baseUrl: String, archive: Boolean = false): List<String> {
    // The token comes from the stored preferences, so the user must already be logged in.
    val token = app.prefs.SharedPrefs.authHeader(org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("news.molo.android_shared_prefs", 0))
    val users = stubApiClient(baseUrl).createService(news.molo.api.network.api.UsersApi::class.java)
    // Reads a single page with the arguments 0 and 50; later pages are not followed.
    val page = if (archive) users.usersArticleArchiveList(token, 0, 50) else users.usersArticleBookmarksList(token, 0, 50)
    return page.blockingFirst().results.map { it.title }
}

/**
 * Opens a creation form as the user does: the feed's create button, then [button] in the creation sheet;
 * waits until the form of [type] shows its view and returns it.
 */
fun <T : androidx.fragment.app.Fragment> openCreationForm(main: news.molo.android.feature.MainActivity, button: Int, type: Class<T>): T {
    main.findViewById<android.view.View>(news.molo.android.R.id.news_feed_fab).performClick()
    // The sheet appears asynchronously after the click, so the test waits until a nav host
    // fragment's view contains the button.
    org.junit.Assert.assertTrue(idleUntil { shownView<android.view.View>(main, button) != null })
    shownView<android.view.View>(main, button)!!.performClick()
    // Waits for a fragment of the requested type whose view exists, so callers can use its binding
    // at once.
    org.junit.Assert.assertTrue(idleUntil { navFragments(main).any { type.isInstance(it) && it.view != null } })
    return type.cast(navFragments(main).first { type.isInstance(it) })!!
}

/** The [textId] texts of all rows of [list], read as a user scrolls it down row by row (a readable row may fill the screen). */
fun scrolledTexts(list: androidx.recyclerview.widget.RecyclerView, textId: Int): List<String> =
    (0 until (list.adapter?.itemCount ?: 0)).map { position ->
        list.scrollToPosition(position)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // A row that cannot be found yields the text "null", because toString on a null receiver
        // returns that string.
        list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<android.widget.TextView>(textId)?.text.toString()
    }

/** The text [textId] of each row [list] shows now. */
fun shownTexts(list: androidx.recyclerview.widget.RecyclerView, textId: Int): List<String> =
    (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(textId).text.toString() }

/** The view [id] in a screen the main NavHostFragment shows (dialogs have windows of their own, out of the activity's reach). */
fun <T : android.view.View> shownView(activity: androidx.fragment.app.FragmentActivity, id: Int): T? =
    navFragments(activity).asReversed().firstNotNullOfOrNull { it.view?.findViewById<T>(id) }

/** Posts an article as the logged-in user straight to the stub (ArticlesApi.articlesCreate); returns its id. */
fun postArticleToStub(baseUrl: String, context: android.content.Context, title: String): Int {
    val request = news.molo.api.network.model.ArticlesCreateRequest().apply {
        // Only the title varies; the abstract, tag id 1, area id 1 and the empty link are the same
        // on every call.
        setTitle(title); setAbstract("Kurz gesagt."); setArticleTags(listOf(1)); setArea(listOf(1)); setLink("")
    }
    // The header is read from the app's preferences, so login must have happened before this call.
    val auth = app.prefs.SharedPrefs.authHeader(app.prefs.SharedPrefs.read(context))
    return stubApiClient(baseUrl).createService(news.molo.api.network.api.ArticlesApi::class.java)
        .articlesCreate(auth, request).blockingFirst().id
}

/** The titles of the logged-in user's own articles, as the stub lists them (UsersApi.usersListUserArticles). */
fun myArticleTitles(baseUrl: String, context: android.content.Context): List<String> =
    stubApiClient(baseUrl).createService(news.molo.api.network.api.UsersApi::class.java)
        .usersListUserArticles(app.prefs.SharedPrefs.authHeader(app.prefs.SharedPrefs.read(context)), null, null, null, null, null, null, null, null, null)
        .blockingFirst().results.map { it.title }

/** Bookmarks articles [articleIds] and events [eventIds] for the logged-in user straight on the stub (UsersApi PUT). */
fun bookmarkOnStub(baseUrl: String, articleIds: List<Int> = emptyList(), eventIds: List<Int> = emptyList()) {
    val token = app.prefs.SharedPrefs.authHeader(app.prefs.SharedPrefs.read(org.robolectric.RuntimeEnvironment.getApplication()))
    val users = stubApiClient(baseUrl).createService(news.molo.api.network.api.UsersApi::class.java)
    // One blocking PUT per id, in list order; an empty list sends nothing.
    articleIds.forEach { users.usersArticleBookmarksUpdate(it, token).blockingAwait() }
    eventIds.forEach { users.usersEventBookmarksUpdate(it, token).blockingAwait() }
}

/** The titles of the logged-in user's bookmarked events, read back from the stub. */
fun stubEventBookmarkTitles(baseUrl: String): List<String> {
    val token = app.prefs.SharedPrefs.authHeader(app.prefs.SharedPrefs.read(org.robolectric.RuntimeEnvironment.getApplication()))
    return stubApiClient(baseUrl).createService(news.molo.api.network.api.UsersApi::class.java)
        .usersEventBookmarksList(token, 0, 50).blockingFirst().results.map { it.title }
}

/**
 * Forgets the WorkManager an earlier test's app started (WorkManagerImpl keeps it in statics, which outlive a test
 * here), so that this test's app starts its own on first use, from MoloApplication's configuration.
 */
fun forgetEarlierWorkManager() {
    androidx.work.impl.WorkManagerImpl.setDelegate(null)
    // The field is private, so reflection reaches it; set(null, null) clears the static, and a
    // missing field makes this throw NoSuchFieldException.
    androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
}

/** A geocoder for tests (Robolectric's answers nothing): one known address, at 53.0758 N 8.8072 E, found by name or position. */
@org.robolectric.annotation.Implements(android.location.Geocoder::class)
class MarktplatzGeocoder {
    /**
     * Builds a new Address on each call, so changes a caller makes to a result cannot reach later
     * answers.
     */
    private fun marktplatz() = android.location.Address(java.util.Locale.GERMANY).apply {
        thoroughfare = "Marktplatz"; subThoroughfare = "1"; postalCode = "28195"; locality = "Bremen"; countryCode = "DE"
        latitude = 53.0758; longitude = 8.8072
    }

    /**
     * Substring match, case-sensitive: "Marktplatz 1, Bremen" matches and "marktplatz" does not;
     * max is ignored.
     */
    @org.robolectric.annotation.Implementation
    fun getFromLocationName(name: String, max: Int): List<android.location.Address> =
        if (name.contains("Marktplatz")) listOf(marktplatz()) else emptyList()

    /**
     * Allows 0.001 degrees on each axis, about 110 m of latitude; for example 53.0762 matches and
     * 53.0770 does not.
     */
    @org.robolectric.annotation.Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int): List<android.location.Address> =
        if (Math.abs(lat - 53.0758) < 1e-3 && Math.abs(lng - 8.8072) < 1e-3) listOf(marktplatz()) else emptyList()
}
