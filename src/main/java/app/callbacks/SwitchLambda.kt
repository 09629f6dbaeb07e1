package app.callbacks

import android.widget.TextView
import androidx.lifecycle.Observer
import app.prefs.SharedPrefs
import app.tracking.AreaReporter
import info.InfoViewModel
import state.Loaded
import app.ui.observers.AreaViewModel
import java.util.concurrent.atomic.AtomicBoolean
import news.molo.android.core.model.Area
import news.molo.android.core.model.MoloLinkType
import news.molo.android.core.model.MoloLinks
import news.molo.android.feature.MainActivity
import news.molo.mapping.MoloLinksViewModel
import kotlin.jvm.functions.Function1

/**
 * Callback shared by several observers; [type] selects the behaviour.
 */
class SwitchLambda(type: Int, arg1: Any?, arg2: Any?) : Function1<Any?, Unit> {

    @JvmField
    val type: Int

    @JvmField
    val arg1: Any?

    @JvmField
    val arg2: Any?

    init {
        this.type = type
        this.arg1 = arg1
        this.arg2 = arg2
    }

    override fun invoke(value: Any?): Unit {
        when (type) {
            0 -> {
                val event = arg1 as SingleLiveEvent<*>
                val observer = arg2 as Observer<Any?>
                // The flag is cleared atomically, so each value set through setValue reaches exactly one
                // observer once. Later observers and lifecycle re-deliveries skip it.
                if ((event.pending as AtomicBoolean).compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
                return Unit
            }
            1 -> {
                val area = value as Area
                val activity = arg1 as MainActivity
                val areaName = arg2 as String

                // The area is reported before it is persisted.
                AreaReporter.reportArea(activity, area.name)

                //  Save the target area to the preferences.
                val sharedPreferences = SharedPrefs.read(activity)
                // apply writes asynchronously, so a reader immediately after this call may see the
                // old name in storage.
                sharedPreferences.edit().putString("news.molo.location.name", area.name).apply()

                //  Save the area ID.
                SharedPrefs.putLocationId(SharedPrefs.read(activity), area.id)

                // update title
                val titleView = activity.getBinding().titleView as TextView
                // The title is rebuilt from areaName after the new area is saved.
                titleView.text = activity.buildTitle(areaName)
                return Unit
            }
            2 -> {
                val result = value as List<Area>
                val areaViewModel = arg1 as AreaViewModel
                val areaName = arg2 as String

                // notify that the areas are now loaded
                areaViewModel.areaSubject.accept(Loaded(result))

                //  Find the area that matches the given name
                val targetArea = result.firstOrNull { area -> area.name == areaName }
                // If no area name equals areaName, nothing is selected. With duplicate names, the
                // first match wins.
                if (targetArea != null) {
                    areaViewModel.selectArea(targetArea)
                }
                return Unit
            }
            3 -> {
                val links = value as MoloLinks
                val infoViewModel = arg1 as InfoViewModel
                val kind = arg2 as MoloLinkType
                infoViewModel.privacyUrlSubject.accept(links.privacyUrl)
                infoViewModel.imprintUrlSubject.accept(links.imprintUrl)
                infoViewModel.aboutUrlSubject.accept(links.aboutMoloNewsUrl)
                infoViewModel.termsUrlSubject.accept(links.termsUrl)
                // All four URLs are pushed before openLink, so the link is opened with the current
                // values.
                infoViewModel.openLink(kind)
                return Unit
            }
            else -> {
                val links = value as MoloLinks
                val linksViewModel = arg1 as MoloLinksViewModel
                val kind = arg2 as MoloLinkType
                linksViewModel.privacyUrl.onNext(links.privacyUrl)
                linksViewModel.imprintUrl.onNext(links.imprintUrl)
                linksViewModel.aboutUrl.onNext(links.aboutMoloNewsUrl)
                linksViewModel.termsUrl.onNext(links.termsUrl)
                // The URLs are pushed before requestLink for the same reason.
                linksViewModel.requestLink(kind)
                return Unit
            }
        }
    }
}
