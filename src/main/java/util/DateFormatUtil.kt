package util

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Date helpers shared by the models and screens.
 */
object DateFormatUtil {

    /**
     * The calendar day of [date] in the default time zone, as "yyyy-MM-dd".
     */
    fun toSimpleDay(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    /**
     * [Fragment.createViewModelLazy] with the fragment first and untyped producers (no-argument
     * functions, Kotlin or Java typed): they must return the view-model store, the creation extras
     * and the factory, in that order.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: Any,
        extrasProducer: Any,
        factoryProducer: Any,
    ): Lazy<VM> = fragment.createViewModelLazy(
        viewModelClass,
        { (storeProducer as () -> Any?)() as ViewModelStore },
        { (extrasProducer as () -> Any?)() as CreationExtras },
        { (factoryProducer as () -> Any?)() as ViewModelProvider.Factory },
    )
}
