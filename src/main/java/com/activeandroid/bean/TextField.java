/*
 * Runtime-retained field annotation holding a single int value, readable through reflection at run
 * time.
 */
package com.activeandroid.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TextField {
	public int value();
}
