/*
 * Runtime-retained field annotation carrying one int value, which reflection can read while
 * running.
 */
package com.activeandroid.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 图片字段注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ImageField {
	public int value();
}
