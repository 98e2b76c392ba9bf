package com.google.mlkit.vision.facemesh;

/** The R Class for {@code com.google.mlkit.vision.facemesh}. */
public final class R {}
