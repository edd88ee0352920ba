/*
 * Read-only serializable record of one user in a review list: id, name, an int score status, two
 * avatar addresses and a role. Each is exposed by a getter, with no setters.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * A student in a homework peer review, with the review state.
 */
public class HomeworkReviewUser implements Serializable {

    private long userId;
    private String name;
    private int scoreStatus;
    private String avatar;
    private String miniAvatar;
    private String role;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public String getRole() {
        return role;
    }

}
