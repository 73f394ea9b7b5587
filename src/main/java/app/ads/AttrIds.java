/*
 * Holds one constant array of five attribute resource ids.
 */
package app.ads;

public abstract class AttrIds {

	// Attribute resource ids.
	public static final int[] attrIds = new int[] {
		2130968681,
		2130968682,
		2130969118,
		2130969174,
		2130969214
	};

}
