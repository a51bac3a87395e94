package com.elsarix.extension.linesdk;

/**
 * A custom R class holding the extension's resource identifiers
 */
public final class R
{
	private R() {}

	public static final class string {
		private string() { }
		public static final int linesdk_extensionid                    = 2131689615;
	}


};
