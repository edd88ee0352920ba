/*
 * Runs a flower-sending effect: a SongHuaView is added to rootView, flies toward the centre of the
 * avatar image, and then a "+1" image pops in with a bouncy spring. The avatar centre is measured
 * once on its first layout into an array. SongHuaView receives that same array on its own first
 * layout and builds its exit path from the values held at that moment. When SongHuaView reports
 * that its animation has finished, switchAnimation drives the "+1" spring, and render maps the
 * spring value to scale and horizontal offset.
 */
package com.open.face2facecommon.live;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.facebook.rebound.ui.Util;

public class SongHuaAnimationUtil {


    /**
     * Screen position of the avatar centre, x at index 0 and y at index 1. SongHuaView holds the
     * same array instance.
     */
    private  int[] mShoppingBagCoordinate=new int[2];//直播头像位置

    private Spring spring;
    private Context mContext;

    private ViewGroup rootView;
    private SongHuaView mSongHuaView;// 玫瑰花的layout

    private ImageView jiaOne;// 加一图标

    public SongHuaAnimationUtil(Context context, ViewGroup rootView, ImageView jiaOne, final ImageView persion_pic) {
        mContext = context;
        this.rootView = rootView;
        this.jiaOne = jiaOne;

        mSongHuaView = new SongHuaView(context);
        //记录头像中心在屏幕上的位置
        persion_pic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener means the position is measured only once, so later moves
                // of the avatar are not tracked.
                persion_pic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(persion_pic!=null){
                    persion_pic.getLocationOnScreen(mShoppingBagCoordinate);

                    // getLocationOnScreen gives the top-left corner, so half the size is added to
                    // reach the centre. For example, left 100 plus width 60 / 2 gives 130.
                    mShoppingBagCoordinate[0] += persion_pic.getWidth() / 2;
                    mShoppingBagCoordinate[1] += persion_pic.getHeight() / 2;
                }
            }
        });
        mSongHuaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSongHuaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(mSongHuaView!=null) {
                    // The exit path is built right away from the array's current values, so the
                    // avatar must already be laid out by this point for the target to be correct.
                    mSongHuaView.setShopBagCoordinate(mShoppingBagCoordinate);

                }
            }
        });

        // SongHuaView calls this after its fly-out ends and it has removed itself from its parent.
        mSongHuaView.setOnEnterAnimationFinish(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAnimation();
            }
        });

    }

    /**
     * Ignored while a previous run of the view is still animating.
     */
    public void startAnimation() {
        mSongHuaView.addWithAnimation(rootView);
    }

    /**
     * 展示加一（+1）图标
     */
    private void showJia() {
        // A new SpringSystem and spring are created on every call, so each pop starts from a fresh
        // spring.
        spring = SpringSystem.create().createSpring();
        spring
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(110, 3));
        spring.addListener(new SimpleSpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                render(jiaOne, spring);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // The icon is hidden again once the spring settles.
                jiaOne.setVisibility(View.GONE);
                spring.setAtRest();
            }

            @Override
            public void onSpringActivate(Spring spring) {
                jiaOne.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
            }
        });

    }

    private void switchAnimation() {
        showJia();
        // The spring was just replaced in showJia, so this tests the new spring's end value.
        if (spring.getEndValue() == 0) {
            spring.setEndValue(1);
        } else {
            spring.setEndValue(0);
        }
    }


    private void render(View view, Spring spring) {
        Resources res = mContext.getResources();
        double value = spring.getCurrentValue();
        // Value 0 to 1 maps straight to scale Y. Math.max below keeps it from going negative when
        // the spring overshoots below 0, while scale X is clamped to the range 0 to 1.
        float ScaleYValue = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, 1);
        float ScaleXValue = (float) SpringUtil.clamp(value, 0, 1);
        // At value 0 the offset is 80 dp, and it is negated, so the icon starts 80 dp to the left
        // and slides back to its place. At 0.5 it sits 40 dp to the left.
        double translationX = SpringUtil.mapValueFromRangeToRange(value, 0, 1, Util.dpToPx(80, res), 0);

        view.setScaleY(Math.max(ScaleYValue, 0));
        view.setScaleX(ScaleXValue);
        view.setTranslationX(-(float) translationX);
    }
}
