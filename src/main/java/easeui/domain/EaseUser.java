package easeui.domain;

/**
 * A chat user as the chat rows show it: IM user name, nickname, avatar and role. isDefault marks
 * a placeholder whose details are still to be filled from message data.
 */
public class EaseUser {
    private String username;
    private String nickname;
    private String avatar;
    private String role;
    private boolean isDefault;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname != null ? nickname : username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
