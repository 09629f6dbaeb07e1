package work

import android.widget.Button
import android.widget.RadioGroup
import com.google.android.material.appbar.MaterialToolbar

/** Views of the date filter options (fragment_options). */
class FragmentOptionsBinding(
    val button: Button,
    val radioGroup: RadioGroup,
    val toolbar: MaterialToolbar,
)
