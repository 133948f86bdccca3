/*
 * Callback interface that TapjoyHelper uses to report ad status.
 */
package com.jaldatia.slotfever2;

interface TapjoyStatusHandler 
{
	public void onAdStatus(boolean success);
	public void onAdUIStatus(String status);
}
