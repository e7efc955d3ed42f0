/*
 * Holds localized color words and messages as constants read once from the application's string
 * resources. All fields load together when the class is first used, for example by ColorUtil's
 * static map, so MainApplication.getInstance() must already return the running application at that
 * moment. Because the values are fixed when the class is initialized, a later locale change does
 * not update them.
 */
package com.privolin.totoro.utils;

import com.privolin.totoro.R;
import com.privolin.utils.app.MainApplication;

public class Strings {
	public final static String INPUT_ERROR = MainApplication.getInstance().getString(R.string.input_error);
	public final static String UNKNOWN_COLOR = MainApplication.getInstance().getString(R.string.unknown_color);
	public final static String GRAY = MainApplication.getInstance().getString(R.string.gray);
	public final static String BEIGE = MainApplication.getInstance().getString(R.string.beige);
	public final static String GOLDEN = MainApplication.getInstance().getString(R.string.golden);
	public final static String VELVET = MainApplication.getInstance().getString(R.string.velvet);
	/**
	 * LIGHT, MIDDLE, HEAVY and PURE are intensity prefixes that ColorUtil joins directly to BLACK
	 * with no separator, so any spacing has to come from the resource text.
	 */
	public final static String LIGHT = MainApplication.getInstance().getString(R.string.light);
	public final static String MIDDLE = MainApplication.getInstance().getString(R.string.middle);
	public final static String HEAVY = MainApplication.getInstance().getString(R.string.heavy);
	public final static String PURE = MainApplication.getInstance().getString(R.string.pure);
	public final static String BLACK = MainApplication.getInstance().getString(R.string.black);
	public final static String WHITE = MainApplication.getInstance().getString(R.string.white);
	public final static String COFFEE = MainApplication.getInstance().getString(R.string.coffee);
	public final static String PINK = MainApplication.getInstance().getString(R.string.pink);
	public final static String WITH_BLUE = MainApplication.getInstance().getString(R.string.with_blue);
	public final static String WITH_PURPLE = MainApplication.getInstance().getString(R.string.with_purple);
	public final static String BLUE = MainApplication.getInstance().getString(R.string.blue);
	public final static String PURPLE = MainApplication.getInstance().getString(R.string.purple);
	public final static String SINGLE_COLOR = MainApplication.getInstance().getString(R.string.single_color);
}
