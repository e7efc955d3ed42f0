/*
 * Predicts offspring gene odds from two parent gene strings of six characters each. Each
 * position's pair of parent digits is looked up in a table that gives each offspring digit and its
 * probability. Position 1 uses specialBreed, with levels from 0 to 4, and the other five positions
 * use breed, with levels from 0 to 2. The six per-position distributions are then folded left to
 * right through GeneDistribution.intersect into one result.
 */
package com.privolin.totoro.utils;

import com.privolin.totoro.model.GeneDistribution;
import com.privolin.utils.BdLog;

import java.util.ArrayList;

public class BreedUtil {

	/**
	 * Offspring table for position 1, levels 0 to 4, with probabilities rounded to four places;
	 * for example, ('4','4') leans toward "4" at 0.6173, while ('2','0') spreads 0.25, 0.50, 0.25.
	 */
	private static GeneDistribution specialBreed(char A, char B) {
		// Both tables sort the pair so that A holds the larger character; digit characters compare
		// in numeric order, so ('1','3') is looked up as ('3','1'). A pair outside the table, such
		// as a non-digit, returns an empty distribution.
		if (A < B) {
			char tmp = A;
			A = B;
			B = tmp;
		}
		GeneDistribution ret = new GeneDistribution();
		if (A == '0' && B == '0') {
			ret.addGeneProbability("0", 1.00);
		} else if (A == '1' && B == '0') {
			ret.addGeneProbability("0", 0.50);
			ret.addGeneProbability("1", 0.50);
		} else if (A == '1' && B == '1') {
			ret.addGeneProbability("0", 0.3333);
			ret.addGeneProbability("1", 0.3333);
			ret.addGeneProbability("2", 0.3333);
		} else if (A == '2' && B == '0') {
			ret.addGeneProbability("0", 0.25);
			ret.addGeneProbability("1", 0.50);
			ret.addGeneProbability("2", 0.25);
		} else if (A == '2' && B == '1') {
			ret.addGeneProbability("0", 0.1667);
			ret.addGeneProbability("1", 0.3333);
			ret.addGeneProbability("2", 0.3333);
			ret.addGeneProbability("3", 0.1667);
		} else if (A == '2' && B == '2') {
			ret.addGeneProbability("0", 0.1111);
			ret.addGeneProbability("1", 0.2222);
			ret.addGeneProbability("2", 0.3333);
			ret.addGeneProbability("3", 0.2222);
			ret.addGeneProbability("4", 0.1111);
		} else if (A == '3' && B == '0') {
			ret.addGeneProbability("0", 0.125);
			ret.addGeneProbability("1", 0.375);
			ret.addGeneProbability("2", 0.375);
			ret.addGeneProbability("3", 0.125);
		} else if (A == '3' && B == '1') {
			ret.addGeneProbability("0", 0.0833);
			ret.addGeneProbability("1", 0.25);
			ret.addGeneProbability("2", 0.3333);
			ret.addGeneProbability("3", 0.25);
			ret.addGeneProbability("4", 0.0833);
		} else if (A == '3' && B == '2') {
			ret.addGeneProbability("0", 0.0556);
			ret.addGeneProbability("1", 0.1667);
			ret.addGeneProbability("2", 0.2778);
			ret.addGeneProbability("3", 0.2778);
			ret.addGeneProbability("4", 0.2222);
		} else if (A == '3' && B == '3') {
			ret.addGeneProbability("0", 0.0370);
			ret.addGeneProbability("1", 0.1111);
			ret.addGeneProbability("2", 0.2222);
			ret.addGeneProbability("3", 0.2593);
			ret.addGeneProbability("4", 0.3704);
		} else if (A == '4' && B == '0') {
			ret.addGeneProbability("0", 0.0625);
			ret.addGeneProbability("1", 0.25);
			ret.addGeneProbability("2", 0.375);
			ret.addGeneProbability("3", 0.25);
			ret.addGeneProbability("4", 0.0625);
		} else if (A == '4' && B == '1') {
			ret.addGeneProbability("0", 0.0417);
			ret.addGeneProbability("1", 0.1667);
			ret.addGeneProbability("2", 0.2917);
			ret.addGeneProbability("3", 0.2917);
			ret.addGeneProbability("4", 0.2083);
		} else if (A == '4' && B == '2') {
			ret.addGeneProbability("0", 0.0278);
			ret.addGeneProbability("1", 0.1111);
			ret.addGeneProbability("2", 0.2222);
			ret.addGeneProbability("3", 0.2778);
			ret.addGeneProbability("4", 0.3611);
		} else if (A == '4' && B == '3') {
			ret.addGeneProbability("0", 0.0185);
			ret.addGeneProbability("1", 0.0741);
			ret.addGeneProbability("2", 0.1667);
			ret.addGeneProbability("3", 0.2407);
			ret.addGeneProbability("4", 0.5000);
		} else if (A == '4' && B == '4') {
			ret.addGeneProbability("0", 0.0123);
			ret.addGeneProbability("1", 0.0494);
			ret.addGeneProbability("2", 0.1235);
			ret.addGeneProbability("3", 0.1975);
			ret.addGeneProbability("4", 0.6173);
		}
		return ret;
	}
	
	/**
	 * Offspring table for the five ordinary positions, levels 0 to 2; ('2','0') gives "1" with
	 * certainty, and ('1','1') gives 0.25, 0.50, 0.25. A pair with a digit above '2' falls through
	 * to an empty distribution.
	 */
	private static GeneDistribution breed(char A, char B) {
		if (A < B) {
			char tmp = A;
			A = B;
			B = tmp;
		}
		GeneDistribution ret = new GeneDistribution();
		if (A == '0' && B == '0') {
			ret.addGeneProbability("0", 1.00);
		} else if (A == '1' && B == '0') {
			ret.addGeneProbability("0", 0.50);
			ret.addGeneProbability("1", 0.50);
		} else if (A == '1' && B == '1') {
			ret.addGeneProbability("0", 0.25);
			ret.addGeneProbability("1", 0.50);
			ret.addGeneProbability("2", 0.25);
		} else if (A == '2' && B == '0') {
			ret.addGeneProbability("1", 1.00);
		} else if (A == '2' && B == '1') {
			ret.addGeneProbability("1", 0.50);
			ret.addGeneProbability("2", 0.50);
		} else if (A == '2' && B == '2') {
			ret.addGeneProbability("2", 1.00);
		}
		// Logs the pair after sorting, so the larger digit is printed first.
		BdLog.d("breed char " + A + " "  + B);
		return ret;
	}
	
	public static GeneDistribution breed(String A, String B) {
		// Null, or any length other than six, returns null rather than an empty distribution.
		if (A == null || A.length() != 6 || B == null || B.length() != 6) {
			return null;
		}
		ArrayList<GeneDistribution> tmp = new ArrayList<GeneDistribution>();
		for (int i = 0; i < 6; i++) {
			// the second gene position follows its own inheritance table
			if (i != 1) {
				tmp.add(breed(A.charAt(i), B.charAt(i)));
			} else {
				tmp.add(specialBreed(A.charAt(i), B.charAt(i)));
			}
		}
		// Starts from position 0 and folds in positions 1 to 5 in order; with size 6 the loop runs
		// i = 0 to 4, making five intersect calls.
		GeneDistribution ret = tmp.get(0);
		for (int i = 0, size = tmp.size(); i < size - 1; i++) {
			ret = ret.intersect(tmp.get(i + 1));
		}
		return ret;
	}
	
}
