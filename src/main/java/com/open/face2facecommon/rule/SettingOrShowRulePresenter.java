/*
 * Drives the rule screen's two network calls, one that fetches the grading rules and one that
 * saves edited rules, and routes each RuleResultBean reply back to SettingOrShowRuleActivity.
 * onCreate registers both requests under fixed ids. getRuleDetail and updateRule first store the
 * request input in fields, then call start, because the registered factories read those fields
 * only when they run. The presenter also builds the sticky group header for the rule list and
 * offers a helper that sums grade floats after rounding each one to two decimals.
 */
package com.open.face2facecommon.rule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.stickyDecoration.GroupListener;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.factory.bean.OpenResponse;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SettingOrShowRulePresenter extends CommonPresenter<SettingOrShowRuleActivity> {

    /**
     * These ids tie each restartableFirst registration to its start call, so the two values must
     * stay distinct.
     */
    public final int REQUEST_RULE_INFO = 2;
    public final int REQUEST_RULE_WRITE = 3;
    /**
     * Written just before start(REQUEST_RULE_INFO) and read lazily inside that factory. Calling
     * start without setting it first would send a null body.
     */
    private FormBody baseformBody;
    private RuleRequestBean ruleRequestBean;
    /**
     * Pinned to Locale.US so the decimal separator is always '.'. Under a comma locale,
     * Float.parseFloat in add would throw NumberFormatException.
     */
    DecimalFormat mFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory runs only when start(REQUEST_RULE_INFO) fires, so it picks up whichever
        // baseformBody was stored last.
        restartableFirst(REQUEST_RULE_INFO, new Func0<Observable<OpenResponse<RuleResultBean>>>() {
                    @Override
                    public Observable<OpenResponse<RuleResultBean>> call() {
                        return HttpMethods.getInstance()
                                .getCommonServerAPI()
                                .getNewRuleResult(baseformBody);
                    }
                }, new NetCallBack<SettingOrShowRuleActivity, RuleResultBean>() {
                    @Override
                    public void callBack(SettingOrShowRuleActivity target, RuleResultBean ruleResultBean) {
                        target.onRequestSuccess(ruleResultBean);
                    }
                }, new BaseToastNetError<SettingOrShowRuleActivity>() {
                    @Override
                    public void call(SettingOrShowRuleActivity target, Throwable error) {
                        // Delegates to the base error handler unchanged. No rule-specific recovery
                        // happens on failure.
                        super.call(target, error);
                    }
                }

        );

        // The save request reads ruleRequestBean at call time, so updateRule must store it before
        // starting this id.
        restartableFirst(REQUEST_RULE_WRITE, new Func0<Observable<OpenResponse<RuleResultBean>>>() {
            @Override
            public Observable<OpenResponse<RuleResultBean>> call() {
                // The uid, token and classId are read from the app settings on every call, so a
                // change to those settings is picked up by the next save.
                BaseApplication.AppSettingOption settingOption = BaseApplication.getInstance().getAppSettingOption();
                return HttpMethods.getInstance(true)
                        .getCommonServerAPI().updateGradeConfig(settingOption.getUid(), settingOption.getToken() ,settingOption.getClassId(),ruleRequestBean);
            }
        }, new NetCallBack<SettingOrShowRuleActivity, RuleResultBean>() {
            @Override
            public void callBack(SettingOrShowRuleActivity target, RuleResultBean ruleResultBean) {
                target.updateResult(ruleResultBean);
            }
        }, new BaseToastNetError<SettingOrShowRuleActivity>() {
            @Override
            public void call(SettingOrShowRuleActivity target, Throwable error) {
                super.call(target, error);
            }
        });
    }

    public void getRuleDetail() {
        HashMap<String, String> extraMap = new HashMap<>();
        // signForm from the base presenter builds the body from an empty extra map, so only its
        // own fields are sent.
        baseformBody = signForm(extraMap);
        start(REQUEST_RULE_INFO);
    }

    public void updateRule(RuleRequestBean ruleRequestBean) {
        // A null request is ignored silently, so nothing is sent and no callback or error reaches
        // the activity.
        if (ruleRequestBean == null) {
            return;
        }
        this.ruleRequestBean = ruleRequestBean;
        start(REQUEST_RULE_WRITE);
    }

    /**
     * 设置item间隔的类
     *
     * @return StickyDecoration
     */
    public StickyDecoration getStickyDecoration(final Context context, final SettingOrShowRuleActivity.RuleShowAdapter contactStickyAdapter) {
        return StickyDecoration.Builder
                .init(new GroupListener() { //必填
                    @Override
                    public String getGroupName(int position) {
                        // Position 0 never gets a header. Every later position returns the same
                        // name "1" while the adapter is editable, so all of those rows form one
                        // group under a single sticky header.
                        if (position > 0) {
                            if (contactStickyAdapter.getEditable()) {
                                //规则不可以编辑的时候不显示 从第二行开始显示悬停
                                return "1";
                            }
                            return null;
                        }
                        return null;
                    }
                })
                //可选
                .setGroupBackground(Color.parseColor("#FEF2F3"))
                .setGroupHeight(DensityUtil.dip2px(context, 40))
                .setDivideColor(context.getResources().getColor(R.color.line))
                .setGroupTextColor(context.getResources().getColor(R.color.text_3))
                .setGroupTextSize(DensityUtil.sp2px(context, 15))
                .setTextSideMargin(DensityUtil.dip2px(context, 10))
                .isAlignLeft(true)
                .setCustomStickyListener(new StickyDecoration.CustomStickyListener() {
                    @Override
                    public String getSubGroupName(int position) {
                        return null;
                    }

                    @Override
                    public String getLowTotalSum(int position) {
                        // Concatenating with "" turns the adapter's remaining value into the
                        // header text, for example 12 becomes "12".
                        return contactStickyAdapter.getRemaining() + "";
                    }
                })
                .build();
    }

    /**
     * Rounds num1 and each extra value to two decimals before adding them. For example,
     * add(1.234f, 0.5f) formats 1.234 to "1.23" and 0.5 to ".50", which parses to 0.5, giving
     * about 1.73. With no extra values it returns just the rounded num1.
     */
    public float add(float num1, float... plusedNum) {
        float result = Float.parseFloat(mFormat.format(num1));
        for (float plusMeNum : plusedNum) {
            result += Float.parseFloat(mFormat.format(plusMeNum));
        }
        // The running total is not rounded again, so it can carry float error such as 1.7299999.
        return result;
    }
}
