/*
 * Callback interface for reporting Unity ad status as a boolean.
 */
package com.jaldatia.slotfever2;

interface UnityAdsStatusHandler
{
	public void onAdStatus(boolean success);
}
