package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/** The view-model component, with the providers of its view models. */
public interface ViewModelC extends dagger.hilt.android.components.ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {}
