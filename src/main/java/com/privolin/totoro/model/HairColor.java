/*
 * Holds six color strings, empty by default, with null stored as empty; equality and hash follow
 * the array contents. Indexes outside 0 to 5 throw ArrayIndexOutOfBoundsException.
 */
package com.privolin.totoro.model;

import android.text.TextUtils;

import com.privolin.totoro.utils.Strings;

import java.util.Arrays;

public class HairColor {

	private String[] mColors = new String[6];

	public HairColor() {
		for (int i = 0; i < mColors.length; ++i) {
			mColors[i] = "";
		}
	}

	public void setColor(int index, String color) {
		mColors[index] = color == null ? "" : color;
	}

	public String getColor(int index) {
		return mColors[index];
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof HairColor)) {
			return false;
		}
		return Arrays.equals(mColors, ((HairColor) obj).mColors);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(mColors);
	}

	/**
	 * Builds a label from slots 0, 3, 1 and 2; when slot 3 is set, a non-empty slot 1 has BLACK
	 * replaced by COFFEE and a non-empty slot 2 becomes PINK, and either case drops slot 3 if it
	 * is the BEIGE constant. Any of these parts adds SINGLE_COLOR and a space, then slots 4 and 5
	 * follow; an all-empty result becomes GRAY plus SINGLE_COLOR.
	 */
	public String getDisplayColor() {

		String[] dis = new String[4];

		if (mColors[0] != "") {

			dis[0] = mColors[0];
		}

		if (mColors[3] != "") {

			dis[1] = mColors[3];
		}
		boolean isBeigeResolved = false;
		if ((mColors[1] != "") && (mColors[3] != "")) {

			dis[2] = mColors[1].replace(Strings.BLACK, Strings.COFFEE);
			isBeigeResolved = true;
		} else {

			dis[2] = mColors[1];
		}

		if ((mColors[2] != "") && (mColors[3] != "")) {

			dis[3] = Strings.PINK;
			isBeigeResolved = true;
		} else {

			dis[3] = mColors[2];
		}

		if (isBeigeResolved && (dis[1] == Strings.BEIGE)) {
			dis[1] = null;
		}

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < dis.length; i++) {

			if (!TextUtils.isEmpty(dis[i])) {

				sb.append(dis[i]);
			}
		}

		if (!TextUtils.isEmpty(sb.toString())) {
			sb.append(Strings.SINGLE_COLOR);
			sb.append(" ");
		}

		if (mColors[4] != "") {

			sb.append(mColors[4]);
		}

		if (mColors[5] != "") {

			sb.append(mColors[5]);
		}

		String ret = sb.toString();
		if (TextUtils.isEmpty(ret)) {
			ret = Strings.GRAY + Strings.SINGLE_COLOR;
		}
		return ret;
	}

	/**
	 * Concatenates all six slots with no separator, so empty slots leave no trace.
	 */
	public String dump() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mColors.length; i++) {
			sb.append(mColors[i]);
		}
		return sb.toString();
	}
}
