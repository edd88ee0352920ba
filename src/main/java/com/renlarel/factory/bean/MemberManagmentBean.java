/*
 * Read-only contract exposing a member's id, name, small avatar and role.
 */
package com.renlarel.factory.bean;

public interface MemberManagmentBean {

    long getIdentification();

    String getName();

    String getMiniAvatar();

    String getEmobid();

    String getUint();

    String getRole();
}
