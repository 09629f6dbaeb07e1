/*
 * Shows archived articles in a list inside an edge-to-edge dialog and wires Hilt injection into
 * the fragment by hand. The context wrapper, the lazily built component manager and a one-shot
 * inject step are set up in onAttach, which must run before the view model is first read in
 * onViewCreated. onViewCreated then looks up the required views, builds the binding, attaches the
 * adapter, observes the view model's LiveData and sets the toolbar's navigation click.
 * onDestroyView drops the binding, while the adapter stays for the fragment's whole life.
 */
package news.molo.android.feature.molos.archive

import app.adapter.ArchivedArticleAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import archive.ArchiveFragmentAction
import archive.ArchiveViewModel
import archive.ArchiveEntry
import app.picker.EdgeToEdgeDialogFragment
import app.callbacks.ObserverAdapter
import dagger.hilt.internal.Preconditions
import com.google.android.material.appbar.MaterialToolbar
import di.GeneratedComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import app.receiver.ClickDispatcher
import news.molo.android.R
import androidx.viewbinding.ViewBindings
import archive.ArchiveBinding

class NewsArchiveFragment :
  EdgeToEdgeDialogFragment(contentLayoutRes = R.layout.fragment_archive),
  GeneratedComponent {
  val viewModel: Lazy<ArchiveViewModel> = viewModels()

  var binding: ArchiveBinding? =
    null
  /**
   * Built once per fragment instance and reused whenever the view is recreated; the three
   * callbacks are separate ArchiveFragmentAction instances bound to this fragment with distinct
   * integer arguments.
   */
  val adapter: ArchivedArticleAdapter =
      ArchivedArticleAdapter(onArticleClicked = ArchiveFragmentAction(this, 0),
      onArticleUnarchived = ArchiveFragmentAction(this, 1),
      onBookmarkClicked = ArchiveFragmentAction(this, 2))

  var injectedContext: Boolean = false
  var contextWrapper: ContextWrapper? = null
  var injected: Boolean = false
  val componentLock: Any = Any()
  @Volatile
  var componentManager: FragmentComponentManager? = null
  /**
   * Returns null only while the fragment is not attached and the context fix flag was not recorded
   * as true; otherwise it returns the wrapper, creating it on first use.
   */
  public override fun getContext(): Context? {
    if (super.getContext() == null && !injectedContext) {
      return null
    }
    ensureContextWrapper()
    return contextWrapper
  }

  protected open fun createComponentManager(): FragmentComponentManager = FragmentComponentManager(this)

  /**
   * Double-checked locking: the volatile field makes the manager visible across threads, and the
   * lock ensures at most one manager is created, even if two threads race on first access.
   */
  override fun getComponent(): Any {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager()
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
      get() = DefaultViewModelFactories.getFragmentFactory(this,
      super.defaultViewModelProviderFactory)

  /**
   * Clones the inflater with the fragment's wrapped context, so views inflated by this fragment
   * see the same context that getContext returns.
   */
  override fun onGetLayoutInflater(savedInstanceState: android.os.Bundle?):
      android.view.LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  protected open fun inject() {
    // The flag makes injection run once, although both onAttach overloads call it.
    if (!injected) {
      injected = true
      // Fails when the component does not provide this fragment's injector
      getComponent() as ArchiveEntry
    }
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val wrapper = contextWrapper
    // Runs before ensureContextWrapper because that call does nothing once a wrapper exists, so a
    // second attach to a different activity would otherwise keep the old wrapper without error.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.")
    ensureContextWrapper()
    inject()
  }

  /**
   * Safe to run on each attach: the wrapper is built only while null and inject returns early
   * after its first run.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    ensureContextWrapper()
    inject()
  }

  public override fun onDestroyView() {
    super.onDestroyView()
    // Releases the views so the fragment does not hold them between onDestroyView and the next
    // onViewCreated.
    binding = null
  }

  public override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
    // missingId always names the view being looked up, so the exception reports the first one
    // absent; for example, a present list but no toolbar reports R.id.toolbar.
    var missingId = R.id.archive_list
    val list = ViewBindings.findChildViewById(view, R.id.archive_list) as RecyclerView?
    if (list != null) {
      missingId = R.id.toolbar
      val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as MaterialToolbar?
      if (toolbar != null) {
        // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
        view as ConstraintLayout
        binding = ArchiveBinding(list, toolbar)

        // RecyclerView setup
        list.adapter = adapter

        // Observing with the view lifecycle owner stops delivery when the view is destroyed, which
        // keeps the callback from running after binding is cleared.
        viewModel.value.liveData.observe(viewLifecycleOwner,
            ObserverAdapter(6, ArchiveFragmentAction(this, 3) as kotlin.jvm.functions.Function1<Any?, Any?>))
        binding!!.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 7))
        return
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  private fun ensureContextWrapper() {
    // Built once from the host context; injectedContext records the fix flag at that moment and
    // later changes getContext's result when the host context is gone.
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this)
      injectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }
}
