package com.github.dhaval2404.colorpicker.model;

/**
 * Stands in for the color picker library's card shape (com.github.dhaval2404:colorpicker, not served
 * on Maven Central); the library spells the square shape SQAURE.
 */
public enum ColorShape {
    CIRCLE,
    SQAURE
}
