// Library code that R8 merged into SwitchedProvider in the first commit, moved here verbatim. It serves
// only library internals (navigation internals: the deep-link constructor, the host controller setup and its saved state; a deferred view post; the paging refresh event and trigger; a value supplier; and owner producers of two classes absent from this tree, MoloLinksFragment and AreaOwnerProducer) that no code of the app creates or reaches,
// calls their private members and cannot compile; this file stays out of the build
// (build/app/pending-sources.txt).

// SwitchedProvider, lines 3-3 as first committed
import android.os.Bundle

// SwitchedProvider, lines 5-7 as first committed
import androidx.navigation.fragment.NavHostFragment
import areas.AreaOwnerProducer
import collectionutil.ListUtils

// SwitchedProvider, lines 9-11 as first committed
import extras.ViewModelExtras
import flowstate.StateHolder
import kotlin.collections.ArrayDeque

// SwitchedProvider, lines 14-17 as first committed
import news.molo.mapping.MoloLinksFragment
import navigation.BackStackEntryState
import navigation.ControllerViewModel
import navigation.DeepLink

// SwitchedProvider, lines 19-19 as first committed
import navigation.HostController

// SwitchedProvider, lines 21-23 as first committed
import navigators.DialogScreenNavigator
import navigators.FragmentNavigatorViewModel
import work.AreaCheckBinding

// SwitchedProvider, lines 31-36 as first committed
import paging.EventSnapshot
import paging.LoadKind
import paging.LoadStateEvent
import paging.PagingController
import paging.PagingEvent
import paging.PagingHolder

// SwitchedProvider, lines 38-38 as first committed
import suppliers.ValueSupplier

// SwitchedProvider, lines 41-42 as first committed
import widget.DeferredView
import widget.ViewTask

// SwitchedProvider, lines 73-76 as first committed
            3 -> {
                // Case 3 requires the instance to be a String, or the cast throws
                // ClassCastException; the DeepLink is built from that path with both other
                // arguments null.
                val path = this.instance as String
                return DeepLink(path, null, null)
            }

// SwitchedProvider, lines 104-271 as first committed
            7 -> {
                // Creates the host's navigation controller and restores its saved state
                val controller1 = this.instance as NavHostFragment
                // The controller needs a context, so calling this before the fragment is attached
                // throws.
                val context = controller1.context ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                // A new controller is built on every call from the attached host's context; no
                // earlier controller is reused here.
                val controller2 = HostController(context)
                // The observer is removed from any previous owner before it is added to this host,
                // so it is never registered on two lifecycles.
                if (controller1 != controller2.lifecycleOwner) {
                    // With no previous owner nothing is removed, and the observer is only added to
                    // this host's lifecycle.
                    val fragment5 = controller2.lifecycleOwner
                    val observer = controller2.lifecycleObserver
                    if (fragment5 != null) {
                        val lifecycle = fragment5.lifecycle
                        if (lifecycle != null) {
                            lifecycle.removeObserver(observer)
                        }
                    }
                    // The owner is switched before the observer is added, so lifecycleOwner always
                    // names the lifecycle that holds the observer.
                    controller2.lifecycleOwner = controller1
                    controller1.lifecycle.addObserver(observer)
                }
                // The view model is looked up under the default key,
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the class's qualified
                // name. This matches a default provider lookup in the same store.
                val store = controller1.viewModelStore
                // The binding pairs the host's store with the controller view model's own factory
                // and empty extras.
                val d = ControllerViewModel.FACTORY
                val s = ViewModelExtras.EMPTY
                val manager = AreaCheckBinding(store, d, s)
                val variable = ControllerViewModel::class
                // qualifiedName is null only for local and anonymous classes; that case ends in
                // the exception at the bottom.
                val variable2 = variable.qualifiedName
                if (variable2 != null) {
                    // Compares the controller's current view model with the one found in the
                    // host's store; when they are the same object the store step is skipped.
                    if (controller2.viewModel != manager.get(
                            variable,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:$variable2"
                        ) as ControllerViewModel
                    ) {
                        // A different store is accepted only while the back queue is empty. Once
                        // it holds entries, this throws.
                        if (controller2.backQueue.isEmpty()) {
                            // A second binding with the same store, factory and extras repeats the
                            // lookup, and its result becomes the controller's view model.
                            val manager1 = AreaCheckBinding(
                                store,
                                ControllerViewModel.FACTORY,
                                ViewModelExtras.EMPTY
                            )
                            val variable3 = ControllerViewModel::class.qualifiedName
                                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                            controller2.viewModel = manager1.get(
                                ControllerViewModel::class,
                                "androidx.lifecycle.ViewModelProvider.DefaultKey:$variable3"
                            ) as ControllerViewModel
                        } else {
                            throw IllegalStateException("ViewModelStore should be set before setGraph call")
                        }
                    }
                    // Both navigators use the host's child fragment manager: first the dialog
                    // navigator, then one bound to container id xch2.
                    val context2 = controller1.requireContext()
                    val manager2 = controller1.childFragmentManager
                    val navigator = controller2.navigatorProvider
                    navigator.addNavigator(DialogScreenNavigator(context2, manager2))
                    val context3 = controller1.requireContext()
                    val manager3 = controller1.childFragmentManager
                    // The container id comes from the host fragment's own id.
                    var xch2 = controller1.id
                    // An id of 0 or -1 is not a usable container id, so a fixed fallback id is
                    // used.
                    if (xch2 == 0 || xch2 == -1) {
                        xch2 = 2131296804
                    }
                    navigator.addNavigator(
                        FragmentNavigatorViewModel(
                            context3,
                            manager3,
                            xch2
                        )
                    )
                    // Consuming removes the restored bundle from the registry, so the state is
                    // read once, before the provider for the same key is registered.
                    val bundle = controller1.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                    // navState is the restored bundle as is, null when nothing was saved for this
                    // key.
                    val navState = if (bundle != null) {
                        bundle
                    } else {
                        null
                    }
                    if (navState != null) {
                        // The class loader is set before any parcelable arrays are read, so
                        // back-stack entries can be unparceled.
                        navState.setClassLoader(context.getClassLoader())
                        // The navigator state and the back stack are only stored on the controller
                        // here; nothing in this step applies them.
                        controller2.navigatorStateToRestore = navState.getBundle("android-support-nav:controller:navigatorState")
                        navState.getParcelableArray("android-support-nav:controller:backStack")
                            .also { controller2.backStackToRestore = it }
                        // map is the controller's own backStackStates, so clearing it and putting
                        // into it change the controller directly.
                        val map = controller2.backStackStates
                        // Existing saved stacks are cleared so that only restored ones remain.
                        map.clear()
                        val intArray = navState.getIntArray("android-support-nav:controller:backStackDestIds")
                        val stringArrayList = navState.getStringArrayList("android-support-nav:controller:backStackIds")
                        // Ids and names pair by index, and both lists must be present. For
                        // example, ids [5, 9] with names ["a", "b"] give 5 to "a" and 9 to "b".
                        if (intArray != null && stringArrayList != null) {
                            // Iteration follows the id array, so extra names are left out, and a
                            // names list shorter than the ids throws IndexOutOfBoundsException at
                            // get.
                            val iterator = intArray.iterator()
                            var xch = 0
                            while (iterator.hasNext()) {
                                val xInt = iterator.next()
                                // The id-to-name pairs go into backStackMap, apart from the
                                // per-name deques stored in backStackStates below.
                                controller2.backStackMap.put(xInt, stringArrayList.get(xch))
                                xch++
                            }
                        }
                        val stringArrayList2 = navState.getStringArrayList("android-support-nav:controller:backStackStates")
                        if (stringArrayList2 != null) {
                            val iterator2 = stringArrayList2.iterator()
                            while (iterator2.hasNext()) {
                                val str = iterator2.next()
                                // Each state name has its own key with the name appended. For
                                // example, "x" reads
                                // "android-support-nav:controller:backStackStates:x". Names
                                // without an array are skipped.
                                val array2 = navState.getParcelableArray("android-support-nav:controller:backStackStates:" + str)
                                if (array2 != null) {
                                    // The deque keeps array order, and each element must be a
                                    // BackStackEntryState or the cast throws.
                                    val arrayDeque = ArrayDeque<BackStackEntryState>(array2.size)
                                    for (element in array2) {
                                        arrayDeque.addLast(element as BackStackEntryState)
                                    }
                                    map.put(str, arrayDeque)
                                }
                            }
                        }
                        // getBoolean gives false when the key is missing.
                        controller2.deepLinkHandled = navState.getBoolean("android-support-nav:controller:deepLinkHandled")
                    }
                    // The provider runs when the registry saves, so it captures the controller's
                    // state at save time, not its state now.
                    controller1.savedStateRegistry.registerSavedStateProvider(
                        "android-support-nav:fragment:navControllerState"
                    ) {
                        // When the controller has nothing to save, an empty bundle is stored in
                        // its place.
                        controller2.saveState() ?: Bundle.EMPTY
                    }
                    // A graph id restored from saved state takes priority over the fragment
                    // arguments. Zero means no graph.
                    val bundle2 = controller1.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                    // Without a restored bundle, graphId keeps the value the fragment already
                    // held.
                    if (bundle2 != null) {
                        controller1.graphId = bundle2.getInt("android-support-nav:fragment:graphId")
                    }
                    // Like the state provider above, this writes graphId as it is at save time.
                    controller1.savedStateRegistry.registerSavedStateProvider(
                        "android-support-nav:fragment:graphId"
                    ) {
                        Bundle().apply { putInt("android-support-nav:fragment:graphId", controller1.graphId) }
                    }
                    // Example: a graph id of 7 inflates graph 7 with no start arguments; with 0,
                    // the graph id and start-destination arguments come from the fragment
                    // arguments, and if that id is also 0 or missing, no graph is set.
                    val xch3 = controller1.graphId
                    // The lazy inflater is read only on the branches that set a graph.
                    val value = controller2.navInflaterLazy
                    if (xch3 != 0) {
                        controller2.setGraph((value.value as GraphInflater).inflate(xch3), null)
                    } else {
                        val bundle3 = controller1.arguments
                        val intValue = bundle3?.getInt("android-support-nav:fragment:graphId") ?: 0
                        val bundle4 = bundle3?.getBundle("android-support-nav:fragment:startDestinationArgs")
                        if (intValue != 0) {
                            controller2.setGraph((value.value as GraphInflater).inflate(intValue), bundle4)
                        }
                    }
                    // The controller comes back with both navigators, any restored state and, when
                    // an id was found, a graph.
                    return controller2
                } else {
                    // Reached only when ControllerViewModel has no qualified name.
                    throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                }
            }

            8 -> {
                // Case 8 requires a DeferredView; the task built from it with 3 is what gets
                // posted.
                val list = this.instance as DeferredView
                // The task is handed to the view's post rather than run inline.
                list.post(ViewTask(list, 3))
                // The case yields Unit as its value once the task is posted.
                return Unit
            }

// SwitchedProvider, lines 299-325 as first committed
            14 -> {
                // The refresh load-state event, if the picked event is one
                val instance = this.instance as PagingHolder
                // The holder's current state must be an EventSnapshot, or the cast fails.
                val subscriptions = (instance.flow.collector as StateHolder).state as EventSnapshot
                // An absent element, an event of another type or a load state of another kind all
                // give null.
                val asyncs = ListUtils.elementOrNull(subscriptions.events()) as PagingEvent?
                val bundle5 = if (asyncs is LoadStateEvent && asyncs.loadKind == LoadKind.REFRESH) {
                    asyncs
                } else {
                    null
                }
                return bundle5
            }

            /**
             * Case 15 requires a PagingController, or the cast throws.
             */
            15 -> {
                val value = this.instance as PagingController
                // refreshTrigger is read from the controller on every call.
                val flow = value.refreshTrigger
                val xch5 = Unit
                // Sends Unit on the refresh trigger and returns the same Unit.
                flow.send(xch5)
                return xch5
            }

            /**
             * Case 16 hands back the instance itself, only checked to be a MoloLinksFragment.
             */
            16 -> {
                val fragment8 = this.instance as MoloLinksFragment
                return fragment8
            }

// SwitchedProvider, lines 347-350 as first committed
            21 -> {
                // supply() is called on each invocation; nothing is cached here.
                val codeholder = this.instance as ValueSupplier
                return codeholder.supply()
            }

// SwitchedProvider, lines 382-385 as first committed
            28 -> {
                // invoke() runs on every call, and its result must be a ViewModelStoreOwner or the
                // cast throws ClassCastException.
                val c = this.instance as AreaOwnerProducer
                return c.invoke() as ViewModelStoreOwner
            }
