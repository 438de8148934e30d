/*
 * Single-method callback taking an int detection id and a String message.
 */
package com.talleno.detectiveapp.ui.main.contract;

public interface IConfirmHisDetect {
    void onConfirmHisDetect(int detectId,String message);
}
