/*
 * Contract for an author's name, role, avatar and id, plus a date and content text.
 */
package com.renlarel.factory.bean;

public interface UserCommonInfo {
    String getUserName();

    String getRole();

    String getDate();

    String getAvatar();

    String getContent();

    String getUserId();
}
