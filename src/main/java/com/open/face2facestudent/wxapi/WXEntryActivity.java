/*
 * Empty subclass that takes all its behavior from the imported WeChat callback activity.
 */
package com.open.face2facestudent.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
