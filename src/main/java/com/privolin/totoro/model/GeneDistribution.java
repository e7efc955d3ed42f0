/*
 * Holds gene/probability pairs; intersect pairs every entry of this with every entry of the other
 * through GeneProbability.intersect, with the outer loop over this. For example, {A:0.5, a:0.5}
 * with itself gives AA, Aa, aA and aa at 0.25 each; equal genes are not merged, and an empty side
 * gives an empty result.
 */
package com.privolin.totoro.model;

import java.util.ArrayList;

public class GeneDistribution {
	
	private ArrayList<GeneProbability> probs;

	public GeneDistribution() {
		probs = new ArrayList<GeneProbability>();
	}
	
	public void addGeneProbability(String gene, double prob) {
		probs.add(new GeneProbability(gene, prob));
	}
	
	public void addGeneProbability(GeneProbability prob) {
		probs.add(prob);
	}
	
	public ArrayList<GeneProbability> getGeneProbabilitys() {
		return new ArrayList<GeneProbability>(probs);
	}
	
	public GeneDistribution intersect(GeneDistribution ls) {
		GeneDistribution ret = new GeneDistribution();
		int len = this.probs.size();
		int len2 = ls.probs.size();
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < len2; j++) {
				ret.addGeneProbability(this.probs.get(i).intersect(ls.probs.get(j)));
			}
		}
		return ret;
	}
}
