package com.renlarel.common.view;

import com.renlarel.presenter.Presenter;
import com.renlarel.presenter.PresenterFactory;

/**
 * A view (activity or fragment) that owns a presenter through a factory.
 */
public interface ViewWithPresenter<P extends Presenter> {

    PresenterFactory<P> getPresenterFactory();

    void setPresenterFactory(PresenterFactory<P> presenterFactory);

    P getPresenter();
}
