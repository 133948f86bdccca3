/*
 * Callback contract that AdmobHelper uses to report load results and UI events.
 */
package com.jaldatia.slotfever2;

 interface AdmobStatusHandler{
    public void onAdStatus(boolean isAdReady);
    public void onAdUIStatus(String status);
}
