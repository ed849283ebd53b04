/*
 * Holds the three probe results for one edge; other code fills and reads them.
 */
package com.mirafen.actor;

/**
 * Which of the top, middle and bottom probes of an edge hit.
 */
public final class Sides {
    public boolean top;
    public boolean middle;
    public boolean bottom;
}
