// Stand-in for the AIR runtime's FREObject, holding an int.
package com.adobe.fre;

public class FREObject {
	private final int value;

	private FREObject(int value) {
		this.value = value;
	}

	/**
	 * Throws nothing here, unlike AIR, which declares FREWrongThreadException.
	 */
	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public int getAsInt() {
		return value;
	}
}
