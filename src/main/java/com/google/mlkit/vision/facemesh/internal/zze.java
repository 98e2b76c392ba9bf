/*
 * Declares an empty final class with no fields or methods.
 */
package com.google.mlkit.vision.facemesh.internal;

public final class zze {
}
