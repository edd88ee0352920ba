/*
 * Runtime-visible, inherited annotation naming a Presenter class for the annotated type and its
 * subclasses.
 */
package com.renlarel.presenter;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPresenter {
    Class<? extends Presenter> value();
}
