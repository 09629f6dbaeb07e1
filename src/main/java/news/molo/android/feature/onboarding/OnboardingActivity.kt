/*
 * Runs onboarding as swipeable pages with a dots indicator, or skips straight to MainActivity when
 * a stored preference says so. The activity keeps its own Hilt component manager, created lazily
 * under a lock, and a saved-state holder that is fetched in createWithSavedState and cleared in
 * onDestroy. onCreate installs the splash screen, then runs super.onCreate through
 * createWithSavedState, inflates and checks the layout, builds the binding, and sets up
 * edge-to-edge display before the skip check. Only when onboarding is not skipped does it create
 * the pager adapter, attach the indicator, register the page callback and set click listeners.
 * onDestroy unregisters the same callback instance.
 */
package news.molo.android.feature.onboarding

import app.adapter.MultiTypePagerAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import bindings.OnboardingBinding
import clicks.ItemClickLambda
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import di.GeneratedComponent
import androidx.core.view.WindowInsetsControllerCompat
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import helpers.AppHelpers
import hilt.ActivityComponentManager
import insetlisteners.InsetsListener
import androidx.core.view.ViewCompat
import listeners.ContextAvailableAction
import news.molo.android.R
import news.molo.android.feature.MainActivity
import pager.OnboardingPageCallback
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import util.ViewHelpers

class OnboardingActivity : AppCompatActivity(), GeneratedComponent {
  var savedStateHolder: SavedStateHandleHolder? = null
  @Volatile
  var componentManager: ActivityComponentManager? = null
  lateinit var binding: OnboardingBinding
  var pagerAdapter: MultiTypePagerAdapter? = null
  val componentLock = Any()
  var injected = false

  init {
    // Registered in the constructor so it is already in place when the context becomes available,
    // which happens during the super.onCreate call in createWithSavedState.
    addOnContextAvailableListener(ContextAvailableAction(this, 2))
  }

  /**
   * Kept in a field so onDestroy can unregister exactly the instance that onCreate registered.
   */
  val pageCallback = OnboardingPageCallback(this, 3)

  override fun getComponent(): Any =
      activityComponentManager().getComponent()

  /**
   * Double-checked locking on a volatile field: at most one manager is created, even if several
   * threads reach this at once.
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

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
    val defaultFactory = super.defaultViewModelProviderFactory
    // Throws IllegalStateException if the superclass returns no factory, rather than passing null
    // into the Hilt wrapper.
    checkNotNull(defaultFactory)
    // The activity component's view-model keys and component builder wrap the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, defaultFactory)
  }

  private fun createWithSavedState(savedInstanceState: Bundle?) {
    // super.onCreate must run first: it restores state and fires the context-available listener
    // registered in init.
    super.onCreate(savedInstanceState)
    // The holder is fetched only when the application exposes a component, so savedStateHolder can
    // stay null, and onDestroy's clear is written null-safe for that case.
    if (application is GeneratedComponent) {
      // The holder is kept by the activity-retained view model (under ViewModelProvider's default
      // key), so this returns the same instance across configuration changes.
      val holder = activityComponentManager().savedStateHandleHolder
      savedStateHolder = holder
      // Extras are set only on an invalid holder, so a holder reused from before a configuration
      // change keeps the extras it already has.
      if (holder.isInvalid) {
        holder.setExtras(defaultViewModelCreationExtras)
      }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    // Must come before super.onCreate, which the splash screen library requires.
    installSplashScreen()
    createWithSavedState(savedInstanceState)
    // Inflated with no parent and not attached; setContentView attaches the root below.
    val view = layoutInflater.inflate(R.layout.activity_onboarding, null, false)
    // viewId always holds the id being looked up, so the exception names the first absent view.
    // The progress bar, date background and date text are checked but not passed to the binding.
    var viewId = R.id.animated_progress_bar
    val animatedProgressBar = ViewHelpers.findChildViewById(view, viewId)
    if (animatedProgressBar != null) {
      viewId = R.id.dots_indicator
      val dotsIndicator = ViewHelpers.findChildViewById(view, viewId) as DotsIndicator?
      if (dotsIndicator != null) {
        viewId = R.id.onboarding_view_pager
        val onboardingViewPager = ViewHelpers.findChildViewById(view, viewId) as ViewPager2?
        if (onboardingViewPager != null) {
          viewId = R.id.date_background
          val dateBackground = ViewHelpers.findChildViewById(view, viewId) as ImageView?
          if (dateBackground != null) {
            viewId = R.id.french_republican_date_
            val frenchRepublicanDate_ = ViewHelpers.findChildViewById(view, viewId) as TextView?
            if (frenchRepublicanDate_ != null) {
              viewId = R.id.image_description_button
              val imageDescriptionButton = ViewHelpers.findChildViewById(view, viewId) as ImageButton?
              if (imageDescriptionButton != null) {
                viewId = R.id.onboarding_next_button
                val onboardingNextButton = ViewHelpers.findChildViewById(view, viewId) as Button?
                if (onboardingNextButton != null) {
                  viewId = R.id.top_bar
                  val topBar = ViewHelpers.findChildViewById(view, viewId) as ConstraintLayout?
                  if (topBar != null) {
                    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
                    val root = view as ConstraintLayout
                    // Assigned before the skip check, so onDestroy can read binding.pager even
                    // when onboarding is skipped.
                    binding = OnboardingBinding(root,
                        dotsIndicator, onboardingViewPager, imageDescriptionButton,
                        onboardingNextButton, topBar, 2)
                    setContentView(root)
                    // With decor fitting turned off, content draws behind the system bars, and the
                    // insets listener set next has to handle the bar areas.
                    ViewHelpers.setDecorFitsSystemWindows(window, false)

                    // Apply window insets for edge-to-edge display
                    ViewCompat.setOnApplyWindowInsetsListener(binding.root, InsetsListener(10))

                    // Requests dark status-bar icons, suited to a light background behind the bar.
                    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

                    // Go straight to the main screen when onboarding is flagged as skipped
                    if (AppHelpers.preferences(this).getBoolean(
                        "news.molo.android.onboarding.skip", false)) {
                      startActivity(Intent(this, MainActivity::class.java))
                      finish()
                      // Returning here leaves the pager without an adapter, the page callback
                      // unregistered and the buttons without listeners.
                      return
                    }

                    // Initialize ViewPager with MultiTypePagerAdapter
                    val adapterForPager = MultiTypePagerAdapter(supportFragmentManager, lifecycle, 2)
                    pagerAdapter = adapterForPager
                    binding.pager.adapter = adapterForPager

                    // Keeps up to two pages on each side of the current one created, so nearby
                    // pages do not have to be rebuilt while swiping.
                    binding.pager.offscreenPageLimit = 2

                    // Setup Dots Indicator with ViewPager2
                    val firstView = binding.pager
                    val secondView = binding.indicator
                    val adapter = firstView.adapter
                    // setViewPager2 needs the pager's adapter already set, so the adapter
                    // assignment above has to come first.
                    if (adapter != null) {
                      secondView.setViewPager2(firstView)
                    } else {
                      throw IllegalStateException(
                          "Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")
                    }

                    binding.pager.registerOnPageChangeCallback(pageCallback)

                    // The three click listeners are ItemClickLambda instances bound to this
                    // activity with different integer arguments.
                    binding.nextButton.setOnClickListener(
                        ItemClickLambda(this, 0))

                    binding.descriptionButton.setOnClickListener(
                        ItemClickLambda(this, 1))

                    binding.topBar.setOnClickListener(
                        ItemClickLambda(this, 2))
                    return
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup above returned null; the resource name of the id held in viewId
    // goes into the message.
    val resourceName = view.resources.getResourceName(viewId)
    val message = "Missing required view with ID: ".plus(resourceName)
    throw NullPointerException(message)
  }

  private fun cleanupOnDestroy() {
    // Runs super.onDestroy first, then releases the saved-state holder if one was fetched in
    // createWithSavedState.
    super.onDestroy()
    savedStateHolder?.clear()
  }

  public override fun onDestroy() {
    cleanupOnDestroy()
    binding.pager.unregisterOnPageChangeCallback(pageCallback)
  }

  companion object {
    val initialPage: Int = 0
  }
}
