/*
 * Both fields are public, static and not final, so code may reassign them and later readers see
 * the change.
 */
package com.config;

/**
 * Names the app: appName is also the folder on external storage that holds the creations, and
 * storeUrl is the store page prefix to which the package name is appended.
 */
public class AppInfo {

	public static String appName = "Photo Studio";
	public static String storeUrl = "https://play.google.com/store/apps/details?id=";
}
