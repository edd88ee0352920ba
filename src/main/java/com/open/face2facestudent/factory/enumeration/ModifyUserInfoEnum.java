package com.open.face2facestudent.factory.enumeration;

/**
 * The profile field an edit screen changes. Its value is both the request code the profile screen
 * starts the editor with and the result code the editor answers with.
 */
public enum ModifyUserInfoEnum {
    MODIFY_PHONE(1), MODIFY_UNIT(2), MODIFY_XUEKE(3);

    private final int value;

    ModifyUserInfoEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
