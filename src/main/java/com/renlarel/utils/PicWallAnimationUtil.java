/*
 * Drives show and hide animations for views. An instance uses property animators to slide a top
 * layout and a content layout together along translationY, and it keeps at most one pair running.
 * The static helpers use view animations instead. They slide a view in or out by its own size or
 * by another view's height. Each view's open state is kept in its tag, which the helpers read to
 * skip repeat calls and flip after starting.
 */
package com.renlarel.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PicWallAnimationUtil {

	/**
	 * These are the two views the instance animates; the content moves down by topHeight whenever
	 * the top is shown.
	 */
	private View topLayout, contentView;

	/**
	 * Distance in pixels that the content view is pushed down while the top layout is visible.
	 */
	private float topHeight;

	/**
	 * The last animators started by showHideTitleBar, kept so that a new call can cancel any that
	 * are still running.
	 */
	private Animator mAnimatorTitle, mAnimatorContent;

	//参数为最上面的大布局和全局的内容布局  传顶部的高度是为了后期计算方便
	public PicWallAnimationUtil(RelativeLayout topLayout, PtrClassicFrameLayout contentView, float topHeight) {
		this.topLayout = topLayout;
		this.contentView = contentView;
		this.topHeight = topHeight;

		// Runs the show animation at once, so right after construction the content slides to
		// translationY topHeight and the top layout slides to 0.
		showHideTitleBar(true);
	}

	public void showHideTitleBar(boolean isShow) {
		// Cancelling first stops an old animator from writing translationY while the new one runs.
		// The new animators start from the current translationY, so reversing mid-way continues
		// from where the views are.
		if (mAnimatorTitle != null && mAnimatorTitle.isRunning())
			mAnimatorTitle.cancel();
		if (mAnimatorContent != null && mAnimatorContent.isRunning())
			mAnimatorContent.cancel();

		if (isShow) {
			mAnimatorTitle = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), 0.0f);
			mAnimatorTitle.setDuration(100);

			// For example, with topHeight 150 the content moves from its current offset to 150 px
			// in 100 ms.
			mAnimatorContent = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTranslationY(), topHeight);
			mAnimatorContent.setDuration(100);
		} else {
			// Moving up by the layout's own height puts it just above its place; getHeight is 0
			// before layout, and in that case the layout does not move.
			mAnimatorTitle = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), -topLayout.getHeight());
			mAnimatorTitle.setDuration(100);

			mAnimatorContent = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTranslationY(), 0.0f);
			mAnimatorContent.setDuration(100);
		}

		// Both animators start together and share the 100 ms duration, so the two views move in
		// step.
		mAnimatorTitle.start();
		mAnimatorContent.start();
	}

	/**
	 * 显示布局动画从上到下
	 */
	public static void topOpen(final View view) {
		// The tag must be a Boolean open flag, because any other tag type makes this cast throw
		// ClassCastException. A true tag means the view is already open, so nothing runs.
		Boolean tag = (Boolean) view.getTag();
		if (EmptyUtil.isEmpty(tag)) {
			return;
		}
		if (tag) {
			return;
		}
		// Values are relative to the view itself: it starts one own-height above its place (-1.0)
		// and ends at 0.
		TranslateAnimation topExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		// Fill-after keeps the view at the end position once the animation finishes.
		topExitAnim.setFillAfter(true);
		topExitAnim.setDuration(200);
		topExitAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Visibility becomes VISIBLE only when the slide ends.
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.clearAnimation();
		view.startAnimation(topExitAnim);
		// The flag flips right after the start rather than at the end, so a repeat call during the
		// 200 ms slide is skipped.
		view.setTag(true);
	}

	/**
	 * 关闭布局动画从下到上
	 */
	public static void topClose(final View view, final View otherView) {
		// Runs only when the Boolean tag says the view is open, and flips the tag to false right
		// after starting.
		Boolean tag = (Boolean) view.getTag();
		if (EmptyUtil.isEmpty(tag)) {
			return;
		}
		if (!tag) {
			return;
		}
		// Slides the view from its place up by one own-height.
		TranslateAnimation topExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		topExitAnim.setDuration(200);
		topExitAnim.setFillAfter(true);
		topExitAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing the animation drops the filled-after offset before the view is set
				// GONE, so a later open starts from the view's normal place.
				view.clearAnimation();
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.clearAnimation();
		view.startAnimation(topExitAnim);
		view.setTag(false);
	}

	/**
	 * 关闭布局动画从上到下
	 */

	public static void bottomClose(final View view) {
		Boolean tag = (Boolean) view.getTag();
		if (EmptyUtil.isEmpty(tag)) {
			return;
		}
		if (!tag) {
			return;
		}
		// Mirrors topClose but moves downward: the view slides one own-height below its place,
		// then the listener clears and hides it.
		TranslateAnimation topExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		topExitAnim.setFillAfter(true);
		topExitAnim.setDuration(200);
		topExitAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.clearAnimation();
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.clearAnimation();
		view.startAnimation(topExitAnim);
		view.setTag(false);
	}

	/**
	 * 显示布局动画从下到上
	 */
	public static void bottomOpen(final View view) {
		Boolean tag = (Boolean) view.getTag();
		if (EmptyUtil.isEmpty(tag)) {
			return;
		}
		if (tag) {
			return;
		}
		// Starts one own-height below (1.0) and slides up to its place; visibility turns VISIBLE
		// when the slide ends.
		TranslateAnimation topExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		topExitAnim.setFillAfter(true);
		topExitAnim.setDuration(200);
		topExitAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.clearAnimation();
		view.startAnimation(topExitAnim);
		view.setTag(true);
	}


	/**
	 * 关闭布局动画描述从上到下
	 */
	public static void bottomDescClose(final View view, final View rl_op) {
		Boolean tag = (Boolean) view.getTag();
		if (EmptyUtil.isEmpty(tag)) {
			return;
		}
		if (!tag) {
			return;
		}
		// These offsets are absolute pixels, not relative values. The view moves down by rl_op's
		// current height (120 px for a 120 px rl_op) and stays there because of fill-after.
		TranslateAnimation topExitAnim = new TranslateAnimation(0, 0, 0, rl_op.getHeight());
		topExitAnim.setFillAfter(true);
		topExitAnim.setDuration(200);
		topExitAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// At the end it is rl_op that is hidden, not the animated view, and the view's
				// animation is not cleared.
				rl_op.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.clearAnimation();
		view.startAnimation(topExitAnim);
		view.setTag(false);
	}

	/**
	 * 显示布局动画描述从下到上
	 */
	public static void bottomDescOpen(final View view, View rl_op) {
		Boolean tag = (Boolean) view.getTag();
		if (EmptyUtil.isEmpty(tag)) {
			return;
		}

		if (tag) {
			return;
		}
		// Reverses bottomDescClose: the view starts rl_op's height lower and slides back to 0.
		// There is no listener, so visibility does not change.
		TranslateAnimation topExitAnim = new TranslateAnimation(0, 0, rl_op.getHeight(), 0);
		topExitAnim.setFillAfter(true);
		topExitAnim.setDuration(200);
		view.clearAnimation();
		view.startAnimation(topExitAnim);
		view.setTag(true);
	}

	// 关闭布局点赞从左到右
	public static void rightLikeClose(final View view, View tv) {
		Boolean tag = (Boolean) view.getTag();
		if (EmptyUtil.isEmpty(tag)) {
			return;
		}
		if (!tag) {
			return;
		}
		// Slides the view right by its own width in pixels, and fill-after keeps it shifted;
		// visibility does not change.
		TranslateAnimation topExitAnim = new TranslateAnimation(0, view.getWidth(), 0, 0);
		topExitAnim.setFillAfter(true);
		topExitAnim.setDuration(200);

		topExitAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		view.clearAnimation();
		view.startAnimation(topExitAnim);
		view.setTag(false);
	}

	// 显示布局点赞从右到左
	public static void rightLikeOpen(final View view, final View iv) {
		Boolean tag = (Boolean) view.getTag();
		if (EmptyUtil.isEmpty(tag)) {
			return;
		}
		if (tag) {
			return;
		}
		// Starts one own width to the right and slides back to 0, reversing rightLikeClose.
		TranslateAnimation topExitAnim = new TranslateAnimation(view.getWidth(), 0, 0, 0);
		topExitAnim.setFillAfter(true);
		topExitAnim.setDuration(200);
		view.clearAnimation();
		view.startAnimation(topExitAnim);
		view.setTag(true);
	}
}
