/*
 * Activity with no body of its own; it only declares ReflectPresenter as its presenter through the
 * annotation and type argument.
 */
package com.open.face2facestudent.business.user;

import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@RequiresPresenter(ReflectPresenter.class)
public class ReflectActivity extends BaseActivity <ReflectPresenter> {
}
