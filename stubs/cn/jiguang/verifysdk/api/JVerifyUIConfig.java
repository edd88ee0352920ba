// Stand-in for the JiGuang verification SDK (not served): look of the one-tap login page, which is never shown.
package cn.jiguang.verifysdk.api;

import android.widget.Toast;

public class JVerifyUIConfig {
    /**
     * In this stub every setter ignores its argument and only returns the builder, so build gives
     * an empty config; the real SDK's builder keeps each value for the one-tap login page.
     */
    public static class Builder {
        public Builder setAuthBGImgPath(String v) { return this; }
        public Builder setNavColor(int v) { return this; }
        public Builder setNavText(String v) { return this; }
        public Builder setNavTextColor(int v) { return this; }
        public Builder setNavReturnImgPath(String v) { return this; }
        public Builder setNavReturnBtnOffsetX(int v) { return this; }
        public Builder setNavReturnBtnOffsetY(int v) { return this; }
        public Builder setNavTransparent(boolean v) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setLogoHidden(boolean v) { return this; }
        public Builder setLogoImgPath(String v) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setNumberColor(int v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setLogBtnText(String v) { return this; }
        public Builder setLogBtnTextColor(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnImgPath(String v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean v) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setPrivacyCheckboxSize(int v) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean v) { return this; }
        public Builder setPrivacyCheckboxInCenter(boolean v) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder enableHintToast(boolean v, Toast toast) { return this; }
        public Builder setUncheckedImgPath(String v) { return this; }
        public Builder setCheckedImgPath(String v) { return this; }
        public Builder setSloganTextColor(int v) { return this; }
        public Builder setSloganOffsetY(int v) { return this; }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
