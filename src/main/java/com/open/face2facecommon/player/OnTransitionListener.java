/*
 * No-op base for Transition.TransitionListener: every callback is empty, so a subclass overrides
 * only the events it cares about.
 */
package com.open.face2facecommon.player;

import android.transition.Transition;

/**
 * 转场动画监听，子类只需覆写关心的回调
 */
public class OnTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
