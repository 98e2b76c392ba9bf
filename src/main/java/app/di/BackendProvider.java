package app.di;

import app.inject.Provider;
import app.viewmodel.AdController;

public final class BackendProvider implements Provider {

    @Override
    public final Object get() {
        return new AdController();
    }
}
