// Stand-in for the fastjson library: the field annotation that renames a field, gives it
// other accepted names, or leaves it out of writing/reading (honoured by com.alibaba.fastjson.JSON).
package com.alibaba.fastjson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only four of fastjson's elements are declared here; the library's annotation also has others,
 * such as ordinal and format.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface JSONField {
    String name() default "";

    String[] alternateNames() default {};

    boolean serialize() default true;

    boolean deserialize() default true;
}
