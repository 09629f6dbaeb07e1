package archive

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/** Views of layout fragment_archive. */
class ArchiveBinding(
    val list: RecyclerView,
    val toolbar: MaterialToolbar,
)
