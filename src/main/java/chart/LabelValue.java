/*
 * Holds a text label paired with a float value, read and written through plain getters and
 * setters.
 */
package chart;

public class LabelValue {
	public String label;
	public float value;

	public LabelValue() {
	}

	public LabelValue(String label, float value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public float getValue() {
		return value;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
