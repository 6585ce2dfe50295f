/*
 * Declares an empty public class with no fields or methods.
 */
package com.quamevo.pixelmonascension.util;

public class AscensionStars {}
