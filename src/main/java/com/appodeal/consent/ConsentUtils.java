/*
 * Declares an empty final class that has no fields or methods.
 */
package com.appodeal.consent;

public final class ConsentUtils {
}
