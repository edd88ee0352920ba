package com.renlarel.common.view.likebutton;

/** Told when the button is liked or the like is taken back. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
