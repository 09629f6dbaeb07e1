package work

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/** Views of the area multi-selection dialog. */
class LinearRowBinding {
    lateinit var recyclerView: RecyclerView
    lateinit var toolbar: MaterialToolbar
}
