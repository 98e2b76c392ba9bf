/*
 * Marker annotation with runtime retention, so reflection can read it while the program runs.
 */
package app.dispatch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeAnnotation {}
