/*
 * Holds the app's version name as one public string constant.
 */
package com;

public class VerisonClass {
	public static final String VERSION_NAME = "2.10.8";
}
