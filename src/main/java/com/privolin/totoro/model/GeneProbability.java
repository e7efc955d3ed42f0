/*
 * Pairs a gene string with a probability. intersect builds a new pair whose probability is the
 * product and whose gene is this gene followed by the other, so A at 0.5 with a at 0.5 gives Aa at
 * 0.25.
 */
package com.privolin.totoro.model;

public class GeneProbability {
	
	private double mProbability;
	private String mGene;
	
	public GeneProbability() {
		
	}
	
	public GeneProbability(String gene, double prob) {
		this.mProbability = prob;
		this.mGene = gene;
	}

	public double getProbability() {
		return mProbability;
	}

	public void setProbability(double probability) {
		this.mProbability = probability;
	}

	public String getGene() {
		return mGene;
	}

	public void setGene(String gene) {
		this.mGene = gene;
	}
	
	public GeneProbability intersect(GeneProbability gene) {
		GeneProbability ret = new GeneProbability();
		ret.mProbability = this.mProbability * gene.mProbability;
		ret.mGene = this.mGene + gene.mGene;
		return ret;
	}
}
