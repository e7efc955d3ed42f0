/*
 * Holds a percent and a color as public strings, with no behavior.
 */
package com.privolin.totoro.model;

public class CaculResultItem {
	public String percent;
	public String color;
}
