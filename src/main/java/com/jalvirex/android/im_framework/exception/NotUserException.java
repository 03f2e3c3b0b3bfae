/*
 * Checked exception with no members, so any method throwing it must declare it and callers must
 * handle it.
 */
package com.jalvirex.android.im_framework.exception;

public class NotUserException extends Exception {
}
