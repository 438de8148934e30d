package com.talleno.detectiveapp.wigdet.wheel;

/**
 * Used debug the view's layout.
 */
public interface IDebug {
    /**
     * true turns on the view's layout debugging.
     */
    void setDebug(boolean debug);
}
