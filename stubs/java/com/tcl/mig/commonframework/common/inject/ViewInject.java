/*
 * Stand-in for the maker's framework annotation ViewInject (inject package): marks a field to be
 * filled with the view of the given id (the app's base activity and fragment do the filling).
 */
package com.tcl.mig.commonframework.common.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id();
}
