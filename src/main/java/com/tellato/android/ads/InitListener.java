package com.tellato.android.ads;

/**
 * The failure callback carries only a text description, with no error code or exception.
 */
public interface InitListener {

    /**
     * Called on sdk initialization success
     */
    void initComplete();

    /**
     * Called on sdk initialization failed
     *
     * @param description description of the failure
     */
    void initFailed(String description);
}
