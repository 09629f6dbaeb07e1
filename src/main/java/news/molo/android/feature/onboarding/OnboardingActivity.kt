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
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import bindings.DatedItemBinding
import clicks.ItemClickLambda
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import common.ComponentBuilder
import common.SharedHolder
import common.SplashInstaller
import common.ViewModelLookup
import component.ActivityComponentImpl
import di.GeneratedComponent
import work.DispatcherProvider
import entry.EntryHelpers
import entrypoints.ActivityEntryPoint
import entrypoints.InjectingViewModelFactory
import factories.RetainedViewModelFactory
import helpers.AppHelpers
import hilt.ActivityComponentManager
import hilt.RetainedViewModel
import insetlisteners.InsetsListener
import insets.InsetsCompat
import insets.InsetsController
import insets.InsetsController30
import insets.InsetsController35
import keys.ViewModelKeys
import listeners.ContextAvailableAction
import news.molo.android.R
import news.molo.android.feature.MainActivity
import pager.DataChangeObserver
import pager.OnboardingPageCallback
import retained.SavedStateHolder
import splash.SplashInstaller31
import util.ViewHelpers
import views.ViewBundle

class OnboardingActivity : AppCompatActivity(), GeneratedComponent {
  var savedStateHolder: SavedStateHolder? = null
  @Volatile
  var componentManager: ActivityComponentManager? = null
  lateinit var binding: DatedItemBinding
  var pagerAdapter: MultiTypePagerAdapter? = null
  val componentLock = Any()
  var injected = false

  init {
    // Registered in init because context-available listeners are dispatched during onCreate; one
    // added later would miss that dispatch.
    addOnContextAvailableListener(ContextAvailableAction(this, 2))
  }

  /**
   * The same instance is registered in onCreate and unregistered in onDestroy; a new object would
   * not match for removal.
   */
  val pageCallback = OnboardingPageCallback(this, 3)

  override fun getComponent(): Any =
      activityComponentManager().getComponent()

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

  override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
    val defaultFactory = super.getDefaultViewModelProviderFactory()
    val factoryParts = (EntryHelpers.get(this, ActivityEntryPoint::class.java) as ActivityComponentImpl)
        .internalFactoryFactory()
    // Throws IllegalStateException if the superclass gives no default factory.
    checkNotNull(defaultFactory)
    val builder = factoryParts.second as ComponentBuilder
    val keys = factoryParts.first as ViewModelKeys
    return InjectingViewModelFactory(keys, defaultFactory, builder)
  }

  private fun createWithSavedState(savedInstanceState: Bundle?) {
    // super.onCreate runs here, so anything that must precede it belongs before this call in
    // onCreate.
    super.onCreate(savedInstanceState)
    if (application is GeneratedComponent) {
      val retainedManager = activityComponentManager().delegate as ActivityComponentManager
      val owner = retainedManager.owner
      val context = retainedManager.delegate as ComponentActivity
      val factory = RetainedViewModelFactory(context, 2)
      val lookup = ViewModelLookup(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)
      val reference = RetainedViewModel::class
      // qualifiedName is null for local and anonymous classes, which cannot be keyed.
      val name = reference.qualifiedName
          ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
      // The key matches ViewModelProvider's default key format, so this returns the same instance
      // ViewModelProvider.get would, retained across configuration changes.
      val holder = (lookup.get(reference,
          "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name) as RetainedViewModel).savedStateHolder
      savedStateHolder = holder
      // Extras are stored only when the retained holder has none, so a recreated activity keeps
      // the first set.
      if (holder.extras == null) {
        holder.extras = defaultViewModelCreationExtras
      }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    (if (Build.VERSION.SDK_INT >= 31) SplashInstaller31(this) else SplashInstaller(this, 14)).install()
    createWithSavedState(savedInstanceState)
    val view = layoutInflater.inflate(R.layout.activity_onboarding, null, false)
    // viewId tracks the lookup in progress; the first missing view's name goes into the exception
    // at the end.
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
                    val root = view as ConstraintLayout
                    binding = DatedItemBinding(root,
                        dotsIndicator, onboardingViewPager, imageDescriptionButton,
                        onboardingNextButton, topBar, 2)
                    setContentView(root)
                    // Content draws behind the system bars; the insets listener on the root
                    // supplies the spacing instead.
                    ViewHelpers.setDecorFitsSystemWindows(window, false)

                    // Apply window insets for edge-to-edge display
                    val insetRoot = binding.root as ConstraintLayout
                    InsetsCompat.setOnApplyWindowInsetsListener(insetRoot, InsetsListener(10))

                    val decorBundle = ViewBundle(window.decorView)
                    // Controller chosen by API level: 35 and up, 30 to 34, or below 30.
                    val sdkInt = Build.VERSION.SDK_INT
                    (if (sdkInt >= 35) InsetsController35(window, decorBundle)
                        else if (sdkInt >= 30) InsetsController30(window, decorBundle)
                        else InsetsController(window, decorBundle)).setLightBars(true)

                    // Go straight to the main screen when onboarding is flagged as skipped
                    if (AppHelpers.preferences(this).getBoolean(
                        "news.molo.android.onboarding.skip", false)) {
                      // binding is already set here, so onDestroy can still read it even though
                      // pageCallback was never registered on this path.
                      startActivity(Intent(this, MainActivity::class.java))
                      finish()
                      return
                    }

                    // Initialize ViewPager with MultiTypePagerAdapter
                    val adapterForPager = MultiTypePagerAdapter(supportFragmentManager, lifecycle, 2)
                    pagerAdapter = adapterForPager
                    (binding.pager as ViewPager2).adapter = adapterForPager

                    (binding.pager as ViewPager2).offscreenPageLimit = 2

                    // Setup Dots Indicator with ViewPager2
                    val firstView = binding.pager as ViewPager2
                    val secondView = binding.indicator as DotsIndicator
                    val adapter = firstView.adapter
                    // The adapter was assigned just above, so this branch always runs; the
                    // indicator requires an adapter before it is wired.
                    if (adapter != null) {
                      // Keeps the dot count in step with the adapter when its data changes.
                      adapter.registerAdapterDataObserver(DataChangeObserver(DispatcherProvider(
                          secondView, 8), 3))
                      secondView.pager = SharedHolder(firstView)
                      secondView.refreshDots()
                    } else {
                      throw IllegalStateException(
                          "Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")
                    }

                    (binding.pager as ViewPager2).registerOnPageChangeCallback(pageCallback)

                    (binding.nextButton as Button).setOnClickListener(
                        ItemClickLambda(this, 0))

                    (binding.descriptionButton as ImageButton).setOnClickListener(
                        ItemClickLambda(this, 1))

                    (binding.topBar as ConstraintLayout).setOnClickListener(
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
    val resourceName = view.resources.getResourceName(viewId)
    val message = "Missing required view with ID: ".plus(resourceName)
    throw NullPointerException(message)
  }

  private fun cleanupOnDestroy() {
    super.onDestroy()
    // Clears the extras held by the retained holder so they do not outlive this activity instance.
    savedStateHolder?.extras = null
  }

  public override fun onDestroy() {
    cleanupOnDestroy()
    (binding.pager as ViewPager2).unregisterOnPageChangeCallback(pageCallback)
  }

  companion object {
    val initialPage: Int = 0
  }
}
