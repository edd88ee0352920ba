/*
 * Presenter for DiscoverFragment that adds nothing to BasePresenter.
 */
package com.open.face2facestudent.business.main;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

public class DiscoverPresenter extends BasePresenter<DiscoverFragment> {
}
