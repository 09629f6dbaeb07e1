package app.binding

import com.google.android.material.button.MaterialButton

/** Buttons of the content creation sheet: a new article and a new event. */
class ContentCreationBinding(
    val firstButton: MaterialButton,
    val secondButton: MaterialButton,
)
