/*
 * Declares an empty utility class with no fields or methods.
 */
package com.belmevia.android.freephone.util;

public class DrawableUtil {

}
