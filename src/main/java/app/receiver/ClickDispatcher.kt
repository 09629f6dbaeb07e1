/*
 * Routes view clicks to several screens, with kind choosing the branch and target cast to the type
 * that branch expects. The branches cover a hidden tap counter on MainActivity, time picker
 * confirmation, dismissing fragments and sheets, text field icon actions, and a select-all toggle
 * for tags. A target that does not match its kind fails with a ClassCastException when clicked.
 */
package app.receiver

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import app.picker.TimePickerHolder
import app.picker.TimeResult
import app.styled.StyledDialogBuilder
import app.tags.ui.TagsFragment
import app.tags.ui.TagsViewModel
import app.textfield.ClearFieldAction
import app.textfield.IconClickAction
import app.textfield.PasswordToggleAction
import com.google.android.material.textfield.TextInputEditText
import news.molo.android.R
import news.molo.android.core.model.Tag
import news.molo.android.feature.MainActivity
import news.molo.android.feature.media.BigImageFragment
import news.molo.android.feature.molos.archive.NewsArchiveFragment
import news.molo.android.feature.web.WebViewBottomSheet

class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity

                // Five quick taps open the base URL switch dialog
                if (++activity.tapCount == 5) {
                    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_tune, null, false)
                    val codeField = dialogView.findViewById<TextInputEditText>(R.id.tune_code)
                    val builder = StyledDialogBuilder(activity)
                    val params = builder.params
                    params.title = params.context.getText(R.string.tune_dialog_title)
                    params.view = dialogView
                    // DialogClickListener kind 0 reads codeField only when OK is pressed. No
                    // listener is set for the cancel button.
                    val listener = DialogClickListener(0, codeField, activity)
                    params.positiveButtonText = params.context.getText(R.string.tuneActionOk)
                    params.positiveButtonListener = listener
                    params.negativeButtonText = params.context.getText(R.string.tune_action_cancel)
                    builder.show()
                    activity.tapCount = 0
                } else {
                    with(activity) {
                        // Clearing pending callbacks before posting restarts the two-second
                        // window, so the count resets only after two seconds with no tap. For
                        // example, taps at 0, 1.5, 3, 4.5 and 6 s reach five.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({ tapCount = 0 }, 2000L)
                    }
                }
            }
            2 -> {
                val timePicker = target as TimePickerHolder
                val pickerInstance = timePicker.picker
                // hour % 24 keeps the hour in 0–23, so 24 becomes 0. The minute is passed
                // unchanged.
                val time = TimeResult(pickerInstance.hour % 24, pickerInstance.minute)
                timePicker.onTimeSet.invoke(time)
            }
            3 -> {
                val fragment = target as BigImageFragment
                fragment.dismiss()
            }
            4 -> {
                val clearAction = target as ClearFieldAction
                // When no edit text is attached, the click does nothing and the icon is not
                // refreshed.
                clearAction.editText?.let {
                    it.text?.clear()
                    clearAction.refreshIcon()
                }
            }
            5 -> {
                val iconAction = target as IconClickAction
                iconAction.onIconClicked()
            }
            6 -> {
                val passwordToggle = target as PasswordToggleAction

                passwordToggle.editText?.let { editField ->
                    val caretPos = editField.selectionEnd
                    val currentField: EditText? = passwordToggle.editText

                    // Masked text is unmasked by removing the transformation. Any other state,
                    // including no transformation, gets masking.
                    if (currentField !== null && currentField.getTransformationMethod() is PasswordTransformationMethod) {
                        editField.transformationMethod = null
                    } else {
                        editField.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    // The caret is put back at the old selection end after the transformation
                    // changes. A negative value means no selection and is skipped.
                    if (caretPos >= 0) {
                        editField.setSelection(caretPos)
                    }
                    passwordToggle.refreshIcon()
                }
            }
            7 -> {
                val fragment = target as NewsArchiveFragment
                fragment.dismiss()
            }
            8 -> {
                val fragment = target as TagsFragment
                val viewModel = fragment.viewModel.value as TagsViewModel

                val tags = viewModel.tagsState.getValue() as List<Tag>? ?: emptyList()

                // Select all tags unless all are already selected, then deselect all
                val selectAll = tags.any { !it.isSelected }
                // For example, three tags with one unselected give selectAll true and all three
                // become selected. If all are selected, all three become unselected. An empty list
                // gives false.
                val updatedTags = tags.map { it.copy(isSelected = selectAll) }

                val selectedIds = (viewModel.selectedIdsState.getValue() as Set<Int>? ?: emptySet()).toMutableSet()

                // All updated tags share one flag, so this adds every id when selecting and
                // otherwise clears the whole set, including ids not in the current list.
                if (updatedTags.any { it.isSelected }) {
                    selectedIds.addAll(updatedTags.map { it.id })
                } else {
                    selectedIds.clear()
                }

                // Ids are published before tags, so tagsState observers get the new list once
                // selectedIdsState already holds the matching ids.
                viewModel.selectedIdsState.accept(selectedIds)
                viewModel.tagsState.accept(updatedTags)
            }
            else -> {
                // Any kind not handled above, including 1, dismisses a WebViewBottomSheet.
                val sheet = target as WebViewBottomSheet
                sheet.dismiss()
            }
        }
    }
}
