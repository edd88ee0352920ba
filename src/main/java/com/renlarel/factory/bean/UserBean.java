/*
 * Serializable user record that also implements MemberManagmentBean. Its id, name, role and small
 * avatar answer that interface's getters, and the member IM id and unit are derived from the user
 * id and work place. Most fields are private and read-only. Only name, phone, token and the
 * reset-password flag have setters, while name, the avatar reward and both IM fields are public.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server sends it: identity, profile, login token and IM account.
 */
public class UserBean implements Serializable, MemberManagmentBean {

    private long identification;
    public String name;
    private String role;
    private String miniAvatar;
    private String avatar;
    private int appStatus;
    private String workPlace;
    private String phone;
    private int status;
    private String sex;
    private String username;
    private String learningStage;
    private String subject;
    private String createDate;
    private String token;
    private String groupName;
    /**
     * Points are held as a double, unlike the int status fields.
     */
    private double integral;
    private String rank;
    private UserStatisticsBean userStatistics;
    /**
     * Boxed Long, so it reads null when absent, whereas the primitive id defaults to 0.
     */
    private Long organizationId;
    private int resetPassword;
    private List<ClassEntity> clazzs;
    public double changeAvatorRewards;
    /**
     * Separate from getEmobid, which builds its value from identification and never reads this
     * field.
     */
    public String imId;
    public String imSig;

    @Override
    public long getIdentification() {
        return identification;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRole() {
        return role;
    }

    @Override
    public String getMiniAvatar() {
        return miniAvatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    public String getLearningStage() {
        return learningStage;
    }

    public String getSubject() {
        return subject;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getToken() {
        return token;
    }

    public String getGroupName() {
        return groupName;
    }

    public double getIntegral() {
        return integral;
    }

    public String getRank() {
        return rank;
    }

    public UserStatisticsBean getUserStatistics() {
        return userStatistics;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public int getResetPassword() {
        return resetPassword;
    }

    public List<ClassEntity> getClazzs() {
        return clazzs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setResetPassword(int resetPassword) {
        this.resetPassword = resetPassword;
    }

    /** The member's IM id, which is the user id. */
    @Override
    public String getEmobid() {
        // Converts the long id to text, e.g. 1024 gives "1024"; an unset id gives "0".
        return String.valueOf(identification);
    }

    /** The member's unit (work place). */
    @Override
    public String getUint() {
        // Passes work place through unchanged, so it is null whenever work place is.
        return workPlace;
    }
}
