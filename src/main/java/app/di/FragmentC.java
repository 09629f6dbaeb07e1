package o4;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The fragment component, with the view-model factory parts of its activity. */
public interface b_2 extends dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint {}
