package app.settings

import app.ui.observers.InjectableFragment

/** The settings dialog: InjectableFragment variant 1, with layout dialog_settings. */
class SettingsDialog : InjectableFragment(1)
