package com.open.face2facestudent.ease;

import com.garmelix.F2fEaseHelper;
import com.renlarel.presenter.Presenter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

/**
 * Base of the chat screens: while one is in front, the message notifier shows no pending chat
 * notifications.
 */
public class AppEaseBaseActivity<P extends Presenter> extends BaseActivity<P> {

    @Override
    protected void onResume() {
        super.onResume();
        if (F2fEaseHelper.getInstance().getNotifier() != null) {
            F2fEaseHelper.getInstance().getNotifier().cancelNotificaton();
        }
    }
}
