/*
 * Runtime-retained annotation with a single String value that defaults to empty.
 */
package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tagged {
    String value() default "";
}
