package app.di;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The fragment component, with the view-model factory parts of its activity. */
public interface FragmentC extends dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint {}
