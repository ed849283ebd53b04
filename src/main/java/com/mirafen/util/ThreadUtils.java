/*
 * Wraps Thread.sleep so callers need not handle InterruptedException; an interrupt makes the call
 * return early and normally.
 */
package com.mirafen.util;

public class ThreadUtils {

    /**
     * Sleeps the calling thread; an interrupt only ends this sleep early.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        }catch(InterruptedException ex) {
        }
    }
}
