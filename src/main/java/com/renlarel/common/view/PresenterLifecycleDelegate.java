/*
 * Ties a presenter to a view's lifecycle calls. getPresenter creates it lazily from the factory,
 * passing in any state stored by onRestoreInstanceState, and onSaveInstanceState nests its saved
 * state under one key. onResume attaches the view once, and onPause detaches it and, when final,
 * destroys the presenter. The expected order is restore before the first getPresenter, then resume
 * and pause pairs, then a final pause.
 */
package com.renlarel.common.view;

import android.os.Bundle;

import com.renlarel.presenter.Presenter;
import com.renlarel.presenter.PresenterFactory;

/**
 * Drives a presenter from a view's lifecycle: creates it lazily, saves and restores its state,
 * gives it the view on resume, takes it back on pause and destroys it when the view finishes.
 */
public final class PresenterLifecycleDelegate<P extends Presenter> {

    private static final String PRESENTER_KEY = "presenter";

    private PresenterFactory<P> presenterFactory;
    private P presenter;
    private Bundle bundle;
    private boolean presenterHasView;

    public PresenterLifecycleDelegate(PresenterFactory<P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    public PresenterFactory<P> getPresenterFactory() {
        return presenterFactory;
    }

    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        // Once a presenter exists the factory can no longer be swapped, and this throws whichever
        // lifecycle call created it.
        if (presenter != null)
            throw new IllegalArgumentException("setPresenterFactory() should be called before onResume()");
        this.presenterFactory = presenterFactory;
    }

    public P getPresenter() {
        if (presenterFactory != null && presenter == null) {
            presenter = presenterFactory.createPresenter();
            presenter.create(bundle == null ? null : bundle.getBundle(PRESENTER_KEY));
        }
        // The restored state is cleared after any call, so it is used at most once. If the
        // presenter already existed, the state is simply dropped.
        bundle = null;
        return presenter;
    }

    public Bundle onSaveInstanceState() {
        Bundle state = new Bundle();
        // This makes sure a presenter exists, so its state is saved even if the view never asked
        // for it.
        getPresenter();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.save(presenterState);
            state.putBundle(PRESENTER_KEY, presenterState);
        }
        return state;
    }

    public void onRestoreInstanceState(Bundle presenterState) {
        // Restored state is kept only when no presenter exists yet. A live presenter is not reset.
        if (presenter == null)
            bundle = presenterState;
    }

    @SuppressWarnings("unchecked")
    public void onResume(Object view) {
        getPresenter();
        // presenterHasView keeps repeated onResume calls from attaching the view twice.
        if (presenter != null && !presenterHasView) {
            presenter.takeView(view);
            presenterHasView = true;
        }
    }

    public void onPause(boolean isFinal) {
        if (presenter != null && presenterHasView) {
            presenter.dropView();
            presenterHasView = false;
        }
        if (isFinal && presenter != null) {
            presenter.destroy();
            // After this, the next getPresenter creates a new presenter from the factory.
            presenter = null;
        }
    }
}
