/*
 * Contract for turning a conference number, given as a long or a string, into display text. The
 * overloads can also take a separator character, a digit-group size, or both.
 */
package com.belrozo.videobox.util;

public interface IConfNumberFormat {
	public abstract String formatConfNumber(long confNumber);
	
	public abstract String formatConfNumber(long confNumber, char division);
	
	public abstract String formatConfNumber(long confNumber, char division,
			int digiGrpSize);
	
	public abstract String formatConfNumber(long confNumber, int digiGrpSize);
	
	public abstract String formatConfNumber(String confNumber);
	
	public abstract String formatConfNumber(String confNumber, char division);
	
	public abstract String formatConfNumber(String confNumber, char division,
			int digiGrpSize);
	
	public abstract String formatConfNumber(String confNumber, int digiGrpSize);
}
