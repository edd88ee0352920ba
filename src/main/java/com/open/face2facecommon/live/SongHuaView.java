/*
 * A full-size LinearLayout that inflates twelve child layouts and plays them as a sequence. Eleven
 * children spring into place from one view-height above. A twelfth then springs in, sliding from
 * the left while shrinking. Finally the whole view scales down and flies along a curve to a target
 * screen point, removes itself and resets. setShopBagCoordinate must run before the exit set
 * starts, because it fills mAnimatorSet. addWithAnimation waits for layout before starting the
 * springs, and the first child spring to settle calls tran, which starts the exit 900 ms later.
 */
package com.open.face2facecommon.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

public class SongHuaView extends LinearLayout {

	/**
	 * Holds layout1 to layout11 in order for the spring chain. layout12 is left out and animated
	 * on its own in tran.
	 */
	private List<View> list = new ArrayList<View>();

	private View layout1;
	private View layout2;
	private View layout3;
	private View layout4;
	private View layout5;
	private View layout6;
	private View layout7;
	private View layout8;
	private View layout9;
	private View layout10;
	private View layout11;
	private View layout12;

	/**
	 * Set when the view is added and cleared only when the fly-out animator ends. It blocks new
	 * runs in addWithAnimation until then.
	 */
	private boolean isAnimationing;

	private AnimatorSet mAnimatorSet;
	/**
	 * The caller's array itself, a screen point with x at index 0 and y at index 1.
	 */
	private int[] mShopBagCoordinateOnScreen;
	private View.OnClickListener animationFinishlistener;

	public SongHuaView(Context context) {
		super(context);
		init(context);
	}

	public SongHuaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void initExitAnimation() {
		// Shrinks the whole view from 1.0 to 0.1 over 200 ms before it moves.
		ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.1f);
		scaleAnimator.setDuration(200);
		scaleAnimator.setInterpolator(new LinearInterpolator());
		scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				setScaleX(value);
				setScaleY(value);
			}
		});

		int[] location = new int[2];
		getLocationOnScreen(location);

		// The target is this view's own centre on screen.
		float targetX = (float) (location[0]+ getWidth()  * 0.5);
		float targetY = (float) (location[1]+ getHeight() * 0.5);

		// The offset from the view centre to the target point, less a small correction. Example: a
		// view at 0,0 sized 1000 by 2000 with target 500,300 gives x = 500 - 500 - 25 = -25 and y
		// = 300 - 1000 - 33 = -733.
		float x = (float) (mShopBagCoordinateOnScreen[0] - targetX - getWidth() * 0.05 / 2);
		float y = (float) (mShopBagCoordinateOnScreen[1] - targetY - getHeight() * 0.033 / 2);

		final Path path = new Path();
		path.moveTo(0, 0);
		// The control point sits straight below or above the start, so the path leaves vertically
		// and bends toward x. Its points are used as translation values relative to the view's
		// laid-out position.
		path.quadTo(0, (0 + y) / 2f, x, y);
		final PathMeasure pathMeasure = new PathMeasure(path, false);
		// Animates the distance travelled along the curve. getPosTan then turns each distance into
		// an x,y point.
		ValueAnimator mAnimator2 = ValueAnimator.ofFloat(0.0f,
				pathMeasure.getLength());
		mAnimator2.setInterpolator(new AccelerateInterpolator());
		mAnimator2.setDuration(400);
		mAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				float[] currentPosition = new float[2];
				pathMeasure.getPosTan(value, currentPosition, null);
				setTranslationX(currentPosition[0]);
				setTranslationY(currentPosition[1]);
			}
		});
		mAnimator2.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The view is detached, then reverse restores scale and translation and hides it,
				// so the next addWithAnimation starts from a neutral state.
				ViewGroup vg = (ViewGroup) getParent();
				if (vg != null)
				vg.removeView(SongHuaView.this);
				reverse();
				if (animationFinishlistener != null) {
					// The listener is called with a null view.
					animationFinishlistener.onClick(null);
				}
				isAnimationing = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				ViewGroup vg = (ViewGroup) getParent();
				if (vg != null)
				vg.removeView(SongHuaView.this);
				reverse();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		// The scale runs first and the flight second, 600 ms in total.
		mAnimatorSet.playSequentially(scaleAnimator, mAnimator2);
	}

	private void reverse() {
		setVisibility(View.GONE);
		setScaleX(1f);
		setScaleY(1f);
		setTranslationX(0f);
		setTranslationY(0f);
	}

	public void addWithAnimation(ViewGroup parent) {
		if (isAnimationing) {
			return;
		}
		isAnimationing = true;
		// Re-adds the view only if it was detached, for example by an earlier fly-out.
		if (getParent() == null) {
			parent.addView(SongHuaView.this);
		}
		// Waits for a layout pass so that getHeight is valid when the springs take their start
		// values.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						SongHuaView.this.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						setVisibility(VISIBLE);
						allViewGone();
						isAnimationing = true;
						startAnimationsIn();
					}
				});
	}

	public void removeWithAnimation(boolean isAnimation) {
		if (isAnimation) {
			// Plays whatever initExitAnimation put into the set, which requires that
			// setShopBagCoordinate has run.
			mAnimatorSet.start();
		} else {
			ViewGroup vg = (ViewGroup) getParent();
			if (vg != null) {
				vg.removeView(SongHuaView.this);
			}
		}
	}

	public void setShopBagCoordinate(int[] shopBagCoordinate) {
		mShopBagCoordinateOnScreen = shopBagCoordinate;
		initExitAnimation();
	}

	public void setOnEnterAnimationFinish(View.OnClickListener l) {
		animationFinishlistener = l;
	}


	private void init(Context context) {
		LayoutInflater
				.from(context)
				.inflate(R.layout.song_hua_layout, this);
		layout1 = findViewById(R.id.layout_1);
		layout2 = findViewById(R.id.layout_2);
		layout3 = findViewById(R.id.layout_3);
		layout4 = findViewById(R.id.layout_4);
		layout5 = findViewById(R.id.layout_5);
		layout6 = findViewById(R.id.layout_6);
		layout7 = findViewById(R.id.layout_7);
		layout8 = findViewById(R.id.layout_8);
		layout9 = findViewById(R.id.layout_9);
		layout10 = findViewById(R.id.layout_10);
		layout11 = findViewById(R.id.layout_11);
		layout12 = findViewById(R.id.layout_12);

		list.add(layout1);
		list.add(layout2);
		list.add(layout3);
		list.add(layout4);
		list.add(layout5);
		list.add(layout6);
		list.add(layout7);
		list.add(layout8);
		list.add(layout9);
		list.add(layout10);
		list.add(layout11);

		allViewGone();

		mAnimatorSet = new AnimatorSet();
		// Fills the parent in both directions.
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

	}



	private void allViewGone() {
		for (View tab : list) {
			tab.setVisibility(GONE);

		}
		layout12.setVisibility(GONE);
	}

	/**
	 * Counts child springs that have come to rest in the current run. It is reset in
	 * startAnimationsIn so that only the first one triggers tran.
	 */
	int count = 0;

    public void startAnimationsIn() {

		count = 0;
		// The control spring uses the first tension and friction pair, and the springs attached to
		// it follow with the second pair.
		final SpringChain tabuSpringChain = SpringChain.create(40, 6, 20, 6);
		for (int i = 0; i < list.size(); i++) {
			final View view = list.get(i);
			//向上移动
			tabuSpringChain
					.addSpring(new SimpleSpringListener() {
						@Override
						public void onSpringActivate(Spring spring) {
							super.onSpringActivate(spring);
							view.setVisibility(View.VISIBLE);
						}

						@Override
						public void onSpringUpdate(Spring spring) {
							float value = (float) spring.getCurrentValue();
							// A value equal to the view height shifts the child up by that much,
							// and it settles at 0, its laid-out position. With a height of 1600 it
							// starts at -1600.
							view.setTranslationY(-value);
						}

						@Override
						public void onSpringAtRest(Spring spring) {
							super.onSpringAtRest(spring);
							if (count == 0) {
								tran();
							}
							count++;
						}
					});
		}
		List<Spring> springs = tabuSpringChain.getAllSprings();
		for (int i = 0; i < springs.size(); i++) {
			Spring s = springs.get(i);
			s.setCurrentValue(getHeight()); // in pixels
		}
		// The third spring leads, and the others follow along the chain from it.
		Spring lastSpring = tabuSpringChain.setControlSpringIndex(2)
				.getControlSpring();
		lastSpring.setEndValue(0);

	}

    private void tran() {
		// The handler runs on the calling thread's looper, and the exit starts 900 ms after the
		// first child settles.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
                removeWithAnimation(true);

			}

		}, 900);

		// This chain holds a single spring for layout12.
		final SpringChain tabuSpringChain = SpringChain.create(70, 6, 70, 6);

		//转换
		tabuSpringChain.addSpring(new SimpleSpringListener() {
			@Override
			public void onSpringActivate(Spring spring) {
				super.onSpringActivate(spring);
				layout12.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSpringUpdate(Spring spring) {
				float value = (float) spring.getCurrentValue();
				layout12.setTranslationX(-value);
				// Scale goes from 2 down to 1 as the value falls from the height to 0. With a
				// height of 1600 and a value of 800, the child sits 800 px to the left at scale
				// 1.5.
				float scale = (float) spring.getCurrentValue() / getHeight() + 1;
				layout12.setScaleX(scale);
				layout12.setScaleY(scale);
			}

			@Override
			public void onSpringAtRest(Spring spring) {
				super.onSpringAtRest(spring);
			}

			@Override
			public void onSpringEndStateChange(Spring spring) {
				super.onSpringEndStateChange(spring);
			}

		});

		List<Spring> springs = tabuSpringChain.getAllSprings();
		for (int i = 0; i < springs.size(); i++) {
			Spring s = springs.get(i);
			s.setCurrentValue(getHeight()); // in pixels
		}

		// Index 0 is the only spring, so it is its own control spring.
		Spring firstSpring = tabuSpringChain.setControlSpringIndex(0)
				.getControlSpring();
		firstSpring.setEndValue(0);
	}

}
