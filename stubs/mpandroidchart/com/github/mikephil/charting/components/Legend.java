package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (the library is not served by Maven Central): the chart's
 * legend; the app only switches it off.
 */
public class Legend extends ComponentBase {
}
