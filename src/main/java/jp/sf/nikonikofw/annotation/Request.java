/*
 * Marks a public action field to bind from the parameter named name, or the field's name; label
 * prefixes the required-value error message.
 */
package jp.sf.nikonikofw.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * リクエストパラメータとのバインドを許可可能なアノテーションです。
 *
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Request {

    String label() default "";

    String name() default "";

    boolean required() default false;
}
