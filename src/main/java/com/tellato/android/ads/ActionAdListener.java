package com.tellato.android.ads;

/**
 * a ad show listener
 */
public interface ActionAdListener {
    /**
     * Only callback here; the implementer decides what action starts.
     */
    void startAction();
}
