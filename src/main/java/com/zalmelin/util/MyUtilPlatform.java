/*
 * Answers platform questions for the utility class chain. Here isAndroid returns true and isIOS
 * false. The desktop OS checks read SpecUtil.getOSName() on their first call, compare it in lower
 * case, and cache the answer in a nullable Boolean, where null means not yet computed. A null OS
 * name gives false. The Amazon check reads Build.MANUFACTURER, and isGoogleAndroidPlatform builds
 * on it.
 */
package com.zalmelin.util;

import android.os.Build;

import com.zalmelin.prgutil.SpecUtil;

public class MyUtilPlatform extends MyUtilSort {

	// ###########################################################################
	// Platform
	// ###########################################################################

	public static boolean isPC() {
		// Goes through MyUtil, so the isAndroid and isIOS that MyUtil resolves to decide the
		// result.
		if (MyUtil.isAndroid() || MyUtil.isIOS())
			return false;
		return true;
	}

	public static boolean isAndroid() {
		return true;
	}

	public static boolean isIOS() {
		return false;
	}

	/**
	 * Null until the first call, then the cached result, so the OS name is read only once.
	 */
	private static Boolean isWindowsPlatform = null;

	public static boolean isWindowsPlatform() {
		if (isWindowsPlatform == null) {
			String osname = SpecUtil.getOSName();
			// Case-insensitive prefix test: "Windows 10" matches, while a name that only contains
			// "windows" later does not.
			if (osname != null
					&& osname.toLowerCase()
							.startsWith("Windows".toLowerCase()))
				isWindowsPlatform = true;
			else
				isWindowsPlatform = false;
		}
		return isWindowsPlatform;
	}

	private static Boolean isLinuxPlatform = null;

	public static boolean isLinuxPlatform() {
		if (isLinuxPlatform == null) {
			String osname = SpecUtil.getOSName();
			// Substring test anywhere in the name, not a prefix.
			if (osname != null
					&& osname.toLowerCase().indexOf("linux") != -1)
				isLinuxPlatform = true;
			else
				isLinuxPlatform = false;
		}
		return isLinuxPlatform;
	}

	private static Boolean isUbuntuLinuxPlatform = null;

	public static boolean isUbuntuLinuxPlatform() {
		if (isUbuntuLinuxPlatform == null) {
			String osname = SpecUtil.getOSName();
			// Both words must appear, so "Ubuntu" without "linux" gives false.
			if (osname != null
					&& osname.toLowerCase().indexOf("linux") != -1
					&& osname.toLowerCase().indexOf("ubuntu") != -1)
				isUbuntuLinuxPlatform = true;
			else
				isUbuntuLinuxPlatform = false;
		}
		return isUbuntuLinuxPlatform;
	}

	private static Boolean isMacOSPlatform = null;

	public static boolean isMacOSPlatform() {
		if (isMacOSPlatform == null) {
			String osname = SpecUtil.getOSName();
			// "Mac OS X" passes both tests; "Darwin OS X" passes only the second, which is enough.
			if (osname != null
					&& (osname.toLowerCase().startsWith("mac") || osname
							.toLowerCase().indexOf("os x") != -1))
				isMacOSPlatform = true;
			else
				isMacOSPlatform = false;
		}
		return isMacOSPlatform;
	}
	/**
	 * Public, unlike the other caches, so code can preset it, or reset it to null to force a new
	 * check.
	 */
	public static Boolean isAmazonPlatform = null;
	public static boolean isAmazonPlatform() {
		if (isAmazonPlatform == null) {
			// Calling equalsIgnoreCase on the literal makes a null manufacturer give false.
			if ("Amazon".equalsIgnoreCase(Build.MANUFACTURER))
				isAmazonPlatform = true;
			else
				isAmazonPlatform = false;
		}
		return isAmazonPlatform;
	}
	public static boolean isGoogleAndroidPlatform() {
		return isAndroid() && !MyUtil.isAmazonPlatform();
	}
}
