/*
 * Integer codes for custom features; only one value, 0, is defined.
 */
package com.belrozo.videobox.ptapp;

public interface CoustomFeatureType {
	public static final int CoustomFeature_Umeeting_LongHu = 0;
}
