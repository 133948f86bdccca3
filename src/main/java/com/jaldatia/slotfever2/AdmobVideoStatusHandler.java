/*
 * Callback contract through which AdmobVideoHelper reports load state and reward events.
 */
package com.jaldatia.slotfever2;

 interface AdmobVideoStatusHandler{
    public void onAdStatus(boolean loadedState);
    public void onAdUIStatus(String status);
}
