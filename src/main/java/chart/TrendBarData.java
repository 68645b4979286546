/*
 * Holds the pair of floats for one chart slot; the constructor sets both, and there are no
 * setters, though the fields themselves are public.
 */
package chart;

/**
 * One slot of a two-bar chart: the primary and the secondary value drawn side by side.
 */
public class TrendBarData {
	public float primaryValue;
	public float secondaryValue;

	public TrendBarData(float primaryValue, float secondaryValue) {
		this.primaryValue = primaryValue;
		this.secondaryValue = secondaryValue;
	}

	public float getPrimaryValue() {
		return primaryValue;
	}

	public float getSecondaryValue() {
		return secondaryValue;
	}
}
