package app.menu

import app.tutorial.TabConfig
import news.molo.android.feature.settings.SettingsFragment

/**
 * The settings screen's tutorial (one step per tab) that its menu's tutorial item shows; it reads
 * the fragment's views, so call it only while they exist.
 */
fun SettingsFragment.getTutorial(): TabConfig = createOnboardingSequence()
