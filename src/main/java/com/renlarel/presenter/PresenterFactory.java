/*
 * Produces a presenter of type P through a single createPresenter method.
 */
package com.renlarel.presenter;

public interface PresenterFactory<P extends Presenter>{
    P createPresenter();
}
