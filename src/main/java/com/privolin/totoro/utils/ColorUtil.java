/*
 * Turns a six-character gene string into a HairColor in which slot n is set from the digit at
 * position n. Three exact genes come from a prebuilt map; any other gene gets a new HairColor
 * built digit by digit from the localized words in Strings. getColorForDisplay logs the result and
 * returns its display string.
 */
package com.privolin.totoro.utils;

import com.privolin.totoro.model.HairColor;
import com.privolin.utils.BdLog;

import java.util.HashMap;

public class ColorUtil {
	
	/**
	 * A map hit returns the stored instance itself, shared by every caller, while misses and
	 * invalid genes each get a new object.
	 */
	private static final HashMap<String, HairColor> geneColorMap = new HashMap<String, HairColor>();
	
	static {
		HairColor color;
		
		color = new HairColor();
		geneColorMap.put("000000", color);
		
		color = new HairColor();
		color.setColor(3, Strings.BEIGE);
		geneColorMap.put("000100", color);
		
		color = new HairColor();
		color.setColor(3, Strings.GOLDEN);
		geneColorMap.put("000200", color);
	}
	
	public static String getColorForDisplay(String gene) {
		HairColor color = getColor(gene);
		BdLog.d(color.dump());
		return color.getDisplayColor();
	}
	
	public static HairColor getColor(String gene) {
		HairColor ret;
		// Null, or a length other than six, yields an empty HairColor rather than null.
		if (gene == null || gene.length() != 6) {
			return new HairColor();
		}
		
		ret = geneColorMap.get(gene);
		if (ret != null) {
			return ret;
		}
		
		ret = new HairColor();
		if (gene.charAt(0) == '1') {
			ret.setColor(0, Strings.VELVET);
		}
		
		// Joins an intensity word to BLACK; for example, "131000" gives VELVET in slot 0, HEAVY
		// plus BLACK in slot 1 and WHITE in slot 2.
		switch (gene.charAt(1)) {
		case '1':
			ret.setColor(1, Strings.LIGHT + Strings.BLACK);
			break;
		case '2':
			ret.setColor(1, Strings.MIDDLE + Strings.BLACK);
			break;
		case '3':
			ret.setColor(1, Strings.HEAVY + Strings.BLACK);
			break;
		case '4':
			ret.setColor(1, Strings.PURE + Strings.BLACK);
			break;
		case '0':
		default:
			break;
		}
		
		switch (gene.charAt(2)) {
		case '1':
			ret.setColor(2, Strings.WHITE);
			break;
		case '0':
		// A '2' here, like any unlisted digit, leaves slot 2 unset.
		case '2':
		default:
			break;
		}
		
		switch (gene.charAt(3)) {
		case '1':
			ret.setColor(3, Strings.BEIGE);
			break;
		case '2':
			ret.setColor(3, Strings.GOLDEN);
			break;
		case '0':
		default:
			break;
		}
		
		switch (gene.charAt(4)) {
		case '1':
			ret.setColor(4, Strings.WITH_BLUE);
			break;
		case '2':
			ret.setColor(4, Strings.BLUE);
			break;
		case '0':
		default:
			break;
		}
		
		switch (gene.charAt(5)) {
		case '1':
			ret.setColor(5, Strings.WITH_PURPLE);
			break;
		case '2':
			ret.setColor(5, Strings.PURPLE);
			break;
		case '0':
		default:
			break;
		}
		
		return ret;
	}	
}
