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
import news.molo.android.core.model.ProductionMode
import passwordreset.ChangePasswordFragment
import app.bridge.MultiCallback
import app.callbacks.ObserverAdapter
import app.callbacks.SwitchLambda
import app.data.remote.ActionRunner
import app.prefs.PrefsHolder
import app.receiver.ClickDispatcher
import app.receiver.EventReceiver
import app.receiver.LocationPermissionListener
import app.receiver.MainActivityCallback
import app.receiver.AreaViewModel

@AndroidEntryPoint
class MainActivity : AppCompatActivity() {
    private lateinit var binding: MainBinding
    private lateinit var navController: NavController

    private val viewModel: AreaViewModel by viewModels()
    private val handler = Handler(Looper.getMainLooper())

    private val locationReceiver = EventReceiver(MainActivityCallback(this, 0), 2)
    private val loginReceiver = EventReceiver(ActionRunner(this, 3), 0)

    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(),
            LocationPermissionListener(this))

    /**
     * Appends " | Dev" only when the stored base URL equals the dev URL, so "Berlin" becomes
     * "Berlin | Dev". A missing preference falls back to the live URL and leaves the title
     * unchanged.
     */
    fun buildTitle(str: String): String {
        return str +
                if ((PrefsHolder.get(this)
                        .getString(
                            "news.molo.android.base_url",
                            ProductionMode.LIVE.url
                        ) ?: "") == ProductionMode.DEV.url
                ) " | Dev" else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.navIcon.setOnClickListener(ClickDispatcher(this, 0))

        // A view link with host "password-reset" opens the change-password dialog. The token is
        // passed as is and is null when the query has none. Other hosts are ignored.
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

        val prefs = PrefsHolder.get(this)
        val location = PrefsHolder.readLocation(prefs)
        // With no stored location, permission is asked first and the title stays unset. Otherwise
        // the location becomes the title.
        if (location.isEmpty()) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            binding.title.text = buildTitle(location)
        }

        val bottomNav = binding.bottomNav

        // Must run after setContentView, and the cast throws if that container holds anything but
        // a NavHostFragment.
        navController = (supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        val topLevel = setOf(
            R.id.main,
            R.id.favourite,
            R.id.explore,
            R.id.notification,
            R.id.profile
        )

        // These destinations are roots, so the toolbar shows no Up arrow on them.
        val appBarConfiguration = AppBarConfiguration(topLevel)

        // Draw behind the system bars and let the toolbar handle the insets
        WindowCompat.setDecorFitsSystemWindows(window, false)

        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar, MultiCallback(27))

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setupActionBarWithNavController(navController, appBarConfiguration)

        bottomNav.setupWithNavController(navController)

        // The observer gets the location read at creation, which may be empty.
        viewModel.areasLiveData.observe(this, ObserverAdapter(1, SwitchLambda(1, this, location)))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default handling when the nav stack has nothing to pop.
        val popped = navController.navigateUp()
        return popped || super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(locationReceiver)
        LocalBroadcastManager
            .getInstance(this)
            .unregisterReceiver(loginReceiver)
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(locationReceiver, IntentFilter("location_change_action"))
        LocalBroadcastManager
            .getInstance(this)
            .registerReceiver(loginReceiver, IntentFilter("LOGIN_REQUIRED"))
    }

}
