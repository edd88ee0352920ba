/*
 * Opens the system settings page for the wrapped request source, passing the caller's request code
 * to SettingPage.
 */
package com.renlarel.permission;

public class PermissionSetting implements RequestSetting {

    private RequestSource requestSource;

    public PermissionSetting(RequestSource requestSource) {
        this.requestSource = requestSource;
    }

    @Override
    public void forwardSetting(int requestCode) {
        SettingPage settingPage = new SettingPage(requestSource);
        settingPage.start(requestCode);
    }
}
