/*
 * Declares two yes-or-no checks for whether content may be pulled down or up.
 */
package com.zalronix;

public interface Pullable
{
    boolean canPullDown();

    boolean canPullUp();
}
