/*
 * Holds one translation entry, read from JSON as a map value.
 */
package com.evmevex.crglib.core.ch;

public class ENCHWord {
    public String ch;
    public String id;
    public int  mode;
}
