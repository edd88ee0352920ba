package com.open.face2facestudent.business.main;

/**
 * A section title row of the home list: an icon and a name such as "今日课程(2)".
 */
public class HomeCourseTitle {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
