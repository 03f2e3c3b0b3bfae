/*
 * Unchecked exception with no members of its own; callers need not declare or catch it.
 */
package com.jalvirex.android.im_framework.exception;

public class NotIMServiceException  extends RuntimeException{
}
