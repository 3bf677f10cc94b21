/*
 * Holds the C2D_MESSAGE permission name as a constant for this package.
 */
package com.norbevik.localnotif;

public final class Manifest 
{
	
	public static final class permission 
	{
		
		public static final String C2D_MESSAGE="com.lanveno.ot.permission.C2D_MESSAGE";
	}
}
