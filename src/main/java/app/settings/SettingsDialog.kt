package app.settings

import app.ui.observers.InjectableFragment

/** Injectable full-screen dialog of variant 1 (layout fragment_change_password). */
abstract class SettingsDialog : InjectableFragment(1)
