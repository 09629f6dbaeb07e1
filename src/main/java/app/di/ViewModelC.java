package o4;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/** The view-model component, with the providers of its view models. */
public interface d_2 extends dagger.hilt.android.components.ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {}
