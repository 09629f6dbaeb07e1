/*
 * Hosts the main screen. It inflates the layout, ties the toolbar and bottom navigation to one
 * NavController with five top-level destinations, and shows ChangePasswordFragment for view
 * intents whose host is password-reset. Its Hilt component is built lazily through a
 * double-checked manager, first during the context-available dispatch in onCreate. The retained
 * saved-state holder takes the creation extras in onCreate and is cleared in onDestroy. The stored
 * location decides whether the location permission is requested or the title is set, and two local
 * broadcast receivers are live only between onStart and onStop.
 */
package news.molo.android.feature

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import di.GeneratedComponent
import hilt.ActivityComponentManager
import news.molo.android.core.model.ProductionMode
import passwordreset.ChangePasswordFragment
import insetlisteners.InsetsListener
import app.callbacks.ObserverAdapter
import app.callbacks.SwitchLambda
import app.data.remote.ActionRunner
import app.prefs.SharedPrefs
import app.receiver.ClickDispatcher
import app.receiver.EventReceiver
import app.receiver.LocationPermissionListener
import app.receiver.MainActivityCallback
import app.receiver.AreaViewModel
import app.receiver.ActivityViewModelSource
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import news.molo.android.R

@AndroidEntryPoint
class MainActivity : AppCompatActivity(), GeneratedComponent {
    /**
     * Stays null unless the application is a GeneratedComponent, so the clear in onDestroy is
     * skipped in that case.
     */
    var savedStateHolder: SavedStateHandleHolder? = null
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()
    var injected = false

    init {
        // Registered in init because context-available listeners are dispatched during onCreate;
        // one added later would miss that dispatch. The activity has no injected members, so
        // injecting only builds its component.
        addOnContextAvailableListener {
            // The flag makes sure the component is built only once for this instance, even if the
            // listener fires again.
            if (!injected) {
                injected = true
                generatedComponent()
            }
        }
    }

    /**
     * Creates the manager on first call, then returns the component it holds.
     */
    override fun getComponent(): Any =
        activityComponentManager().getComponent()

    /**
     * Uses double-checked locking: the volatile field lets later calls skip the lock, and the
     * second null check inside the lock stops two threads from each creating a manager.
     */
    fun activityComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /** The activity component's view-model keys and component builder wrap the default factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    private lateinit var binding: MainBinding
    /**
     * This is assigned in onCreate, and onOptionsItemSelected and onSupportNavigateUp rely on it,
     * so they must not run before then.
     */
    lateinit var navController: NavController

    /** The view model, created on first use from the store, factory and extras of this activity. */
    @Suppress("UNCHECKED_CAST")
    val viewModel: Lazy<AreaViewModel> = ViewModelLazy(
        AreaViewModel::class,
        ActivityViewModelSource(this, 1) as () -> ViewModelStore,
        ActivityViewModelSource(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelSource(this, 2) as () -> CreationExtras
    )
    /**
     * Anything posted to this handler runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Taps on the nav icon in a row; five open the base URL switch dialog. */
    var tapCount = 0

    private val locationReceiver = EventReceiver(MainActivityCallback(this, 0), 2)
    private val loginReceiver = EventReceiver(ActionRunner(this, 3), 0)

    /**
     * This is registered as a field initializer because activity result registration has to happen
     * before the activity is started. The grant or denial is passed to LocationPermissionListener.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(),
            LocationPermissionListener(this))

    /**
     * Adds " | Dev" only when the stored base URL equals the dev URL. A missing key falls back to
     * the live URL, and a null value counts as empty. For example, "Area" with the dev URL stored
     * gives "Area | Dev".
     */
    fun buildTitle(str: String): String {
        return str +
                if ((SharedPrefs.get(this)
                        .getString(
                            "news.molo.android.base_url",
                            ProductionMode.LIVE.url
                        ) ?: "") == ProductionMode.DEV.url
                ) " | Dev" else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponent) {
            // The holder is kept by the activity-retained view model, so it survives configuration
            // changes; extras are stored only when it has none, so a recreated activity keeps the
            // first set.
            val holder = activityComponentManager().savedStateHandleHolder
            savedStateHolder = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.navIcon.setOnClickListener(ClickDispatcher(this, 0))

        // Only ACTION_VIEW intents whose URI host is password-reset are handled, and any other
        // host is ignored. The token argument is null when the link has no token query parameter.
        if (intent.action == Intent.ACTION_VIEW) {
            val data = intent.data
            data?.let { uri ->
                when (uri.host) {
                    "password-reset" -> {
                        val fragment = ChangePasswordFragment()
                        fragment
                            .arguments = bundleOf("token" to uri
                            .getQueryParameter("token"))
                        fragment.show(supportFragmentManager, null)
                    }
                }
            }
        }

        val prefs = SharedPrefs.get(this)
        val location = SharedPrefs.readLocation(prefs)
        // With no stored location, the permission is requested and the title is left as inflated.
        // Otherwise the location becomes the title.
        if (location.isEmpty()) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            binding.title.text = buildTitle(location)
        }

        val bottomNav = binding.bottomNav

        navController = (supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        // Up is not shown on these destinations, because AppBarConfiguration treats them as top
        // level.
        val topLevel = setOf(
            R.id.main,
            R.id.favourite,
            R.id.explore,
            R.id.notification,
            R.id.profile
        )

        val appBarConfiguration = AppBarConfiguration(topLevel)

        // Draw behind the system bars and let the toolbar handle the insets
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The listener is attached to the toolbar so the toolbar takes the insets that
        // setDecorFitsSystemWindows(false) no longer applies to the window.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar, InsetsListener(27))

        // This value selects dark status bar icons, which suit a light background drawn behind the
        // bar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setupActionBarWithNavController(navController, appBarConfiguration)

        bottomNav.setupWithNavController(navController)

        // With this activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is removed when it is destroyed. The location passed in is the one read above
        // in onCreate.
        viewModel.value.areasLiveData.observe(this, ObserverAdapter(1, SwitchLambda(1, this, location)))
    }

    /**
     * The binding is lateinit, so calling this before onCreate throws
     * UninitializedPropertyAccessException.
     */
    fun getBinding(): MainBinding = binding

    /** A menu item whose id is a destination's (a screen's top menu) opens that destination. */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean =
        androidx.navigation.ui.NavigationUI.onNavDestinationSelected(item, navController) || super.onOptionsItemSelected(item)

    /**
     * navigateUp returns false when there is nothing to go back to in the graph, and the
     * activity's default handling then runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        val popped = navController.navigateUp()
        return popped || super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the extras held by the retained holder so they do not outlive this activity.
        savedStateHolder?.clear()
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(locationReceiver)
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(loginReceiver)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means broadcasts with these two actions are
        // received only while the activity is started. Local broadcasts sent while it is stopped
        // are not delivered to it.
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(locationReceiver, IntentFilter("location_change_action"))
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(loginReceiver, IntentFilter("LOGIN_REQUIRED"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(locationReceiver)
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(loginReceiver)
    }

    companion object {
        val initialIndex: Int = 0
    }
}
