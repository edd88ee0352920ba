package com.renlarel.common.view.likebutton;

/** Told when the like animation has finished. */
public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
