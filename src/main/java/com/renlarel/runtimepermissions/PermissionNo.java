package com.renlarel.runtimepermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the method can be found reflectively. value must equal the request's code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNo {

    /**
     * The request code called when rejected.
     *
     * @return the value of request.
     */
    int value() default 0;

}
