/*
 * Read by EventBus through reflection whenever a class is first registered.
 */
package com.youku.kubus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives the events of the given types: it takes one Event, runs on the
 * given thread, and among the subscribers of a type the higher priority runs first.
 */
@NoProguard
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscribe {

    // Several types register the method once per type.
    String[] eventType();

    // POSTING runs the method on the posting thread.
    ThreadMode threadMode() default ThreadMode.POSTING;

    // Ties run in registration order.
    int priority() default 0;
}
