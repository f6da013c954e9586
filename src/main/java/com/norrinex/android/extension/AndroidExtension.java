/*
 * Gives the AIR runtime its extension: initialize and dispose do nothing, and every context type
 * yields a new AndroidContext.
 */
package com.norrinex.android.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The initializer that extension.xml names.
 */
public class AndroidExtension implements FREExtension {
	@Override
	public void initialize() {

	}

	@Override
	public FREContext createContext(String type) {
		return new AndroidContext();
	}

	@Override
	public void dispose() {

	}
}
