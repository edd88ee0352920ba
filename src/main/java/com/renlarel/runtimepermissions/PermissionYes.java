package com.renlarel.runtimepermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the method can be found reflectively. value must equal the code of the
 * request it answers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionYes {

    /**
     * The request code called when successful authorization,
     *
     * @return the value of request.
     */
    int value() default 0;

}
