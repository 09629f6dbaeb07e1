package app.viewmodel

import app.adapter2.MultiRoleAdapter
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import collection.MapBuilder
import app.di.ActivityRetainedComponent
import app.di.SingletonComponent
import app.di.ViewModelCImpl
import hiltlifecycle.CreationCallbackKey
import hiltlifecycle.HiltViewModelEntryPoint
import hiltlifecycle.ViewModelLifecycle
import initializer.InitializerFunction
import injection.AssistedFactoryMap
import injection.Checks
import interop.Interop
import java.io.Closeable
import kotlin.jvm.internal.ClassReference
import provider.ViewModelSupplier
import retained.ActivityRetainedEntryPoint
import retained.RetainedComponentViewModel
import wiring.ViewModelComponentBuilder

/**
 * Produces view models in one of three modes selected by kind: 0 treats source as an initializer
 * array, 1 as a component builder, anything else as a ComponentActivity.
 */
class HiltViewModelFactory(
  @JvmField val source: Any,
  @JvmField val kind: Int
) : ViewModelProvider.Factory {

  constructor(initializers: Array<ViewModelInitializer>) : this(initializers, 0)

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    when (kind) {
      0 -> {
        val reference = modelClass.kotlin as ClassReference
        // The search runs on a copy, and when several initializers share a class the first one
        // wins.
        val initializers = (source as Array<ViewModelInitializer>).copyOf()
        var viewModel: ViewModel? = null
        val initializer = initializers.firstOrNull { it.viewModelClass == reference }
        if (initializer != null) {
          viewModel = InitializerFunction.INSTANCE.invoke(extras) as ViewModel?
        }
        // A missing initializer or a null result both end in this exception, so callers never
        // receive null.
        if (viewModel == null) {
          throw IllegalArgumentException("No initializer set for given class " + reference.c())
        }
        return viewModel as T
      }

      1 -> {
        val lifecycle = ViewModelLifecycle()
        // The extras must be an OptionDefault here; any other CreationExtras fails this cast.
        val mutableExtras = extras as OptionDefault
        val savedStateHandle = mutableExtras.createSavedStateHandle()
        val builder = source as ViewModelComponentBuilder
        val activityRetained = builder.activityRetainedComponent as ActivityRetainedComponent
        val singleton = builder.singletonComponent as SingletonComponent
        val component = ViewModelCImpl(singleton, activityRetained, savedStateHandle)
        val entryPoint = Interop.getEntryPoint(component, HiltViewModelEntryPoint::class.java) as ViewModelCImpl

        // providers keyed by the view model class name
        Checks.checkNonNegative(28, "expectedSize")
        val mapBuilder = MapBuilder<String, Any>(28)
        mapBuilder.put("O5.j", entryPoint.o5jProvider)
        mapBuilder.put("Z5.e", entryPoint.z5eProvider)
        mapBuilder.put("c6.f", entryPoint.c6fProvider)
        mapBuilder.put("r6.f", entryPoint.r6fProvider)
        mapBuilder.put("u6.g", entryPoint.u6gProvider)
        mapBuilder.put("l6.g", entryPoint.l6gProvider)
        mapBuilder.put("f6.f", entryPoint.f6fProvider)
        mapBuilder.put("t6.h", entryPoint.t6hProvider)
        mapBuilder.put("a6.j", entryPoint.a6jProvider)
        mapBuilder.put("V5.g", entryPoint.v5gProvider)
        mapBuilder.put("e6.g", entryPoint.e6gProvider)
        mapBuilder.put("P5.g", entryPoint.p5gProvider)
        mapBuilder.put("h6.h", entryPoint.h6hProvider)
        mapBuilder.put("Q5.e", entryPoint.q5eProvider)
        mapBuilder.put("L5.k", entryPoint.l5kProvider)
        mapBuilder.put("v6.d", entryPoint.v6dProvider)
        mapBuilder.put("k6.f", entryPoint.k6fProvider)
        mapBuilder.put("W5.g", entryPoint.w5gProvider)
        mapBuilder.put("j6.k", entryPoint.j6kProvider)
        mapBuilder.put("n6.f", entryPoint.n6fProvider)
        mapBuilder.put("s6.h", entryPoint.s6hProvider)
        mapBuilder.put("s6.n", entryPoint.s6nProvider)
        mapBuilder.put("o6.i", entryPoint.o6iProvider)
        mapBuilder.put("p6.d", entryPoint.p6dProvider)
        mapBuilder.put("R5.h", entryPoint.r5hProvider)
        mapBuilder.put("T5.d", entryPoint.t5dProvider)
        mapBuilder.put("S5.d", entryPoint.s5dProvider)
        mapBuilder.put("w6.j", entryPoint.w6jProvider)
        val provider = mapBuilder.build()[modelClass.name] as ViewModelSupplier<*>?

        val key = CreationCallbackKey.KEY
        // The callback is optional and is only valid together with an assisted factory.
        val callback = mutableExtras.extras[key] as ((Any?) -> Any?)?
        // the assisted-factory map comes from the same entry point
        Interop.getEntryPoint(component, HiltViewModelEntryPoint::class.java) as HiltViewModelEntryPoint
        val assistedFactory = AssistedFactoryMap.FACTORIES[modelClass]
        val viewModel: ViewModel
        // A class must come from exactly one source: the provider map or an assisted factory
        // paired with a callback. Any other combination throws.
        if (assistedFactory == null) {
          if (callback != null) {
            throw IllegalStateException(
              "Found creation callback but class " + modelClass.name +
                " does not have an assisted factory specified in @HiltViewModel."
            )
          }
          if (provider == null) {
            throw IllegalStateException(
              "Expected the @HiltViewModel-annotated class " + modelClass.name +
                " to be available in the multi-binding of @HiltViewModelMap but none was found."
            )
          }
          viewModel = provider.get() as ViewModel
        } else {
          if (provider != null) {
            throw AssertionError(
              "Found the @HiltViewModel-annotated class " + modelClass.name +
                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
            )
          }
          if (callback == null) {
            throw IllegalStateException(
              "Found @HiltViewModel-annotated class " + modelClass.name +
                " using @AssistedInject but no creation callback was provided in CreationExtras."
            )
          }
          viewModel = callback.invoke(assistedFactory) as ViewModel
        }
        // Clearing the view model runs this, so lifecycle observers see the clear exactly once.
        viewModel.addCloseable(Closeable { lifecycle.dispatchCleared() })
        return viewModel as T
      }

      else -> {
        // The holder carries the creation extras into the retained view model.
        val holder = MultiRoleAdapter(26)
        holder.payload = extras
        val singleton = (Interop.getEntryPoint(
          Interop.getApplication((source as ComponentActivity).applicationContext),
          ActivityRetainedEntryPoint::class.java
        ) as SingletonComponent).singleton
        // A new activity-retained component is built on the application-wide singleton taken from
        // the activity's application.
        val activityRetained = ActivityRetainedComponent(singleton)
        return RetainedComponentViewModel(activityRetained, holder) as T
      }
    }
  }
}
