/*
 * Marks a field Model stores: value names the column; notNull and unique add those constraints
 * when the table is created.
 */
package com.meltavex.sdk.talk.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String value();

    boolean notNull() default false;

    boolean unique() default false;
}
