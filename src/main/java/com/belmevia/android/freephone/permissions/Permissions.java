/*
 * Three possible states of a permission, visible only inside this package.
 */
package com.belmevia.android.freephone.permissions;

enum Permissions{
    GRANTED,
    DENIED,
    NOT_FOUND
}
