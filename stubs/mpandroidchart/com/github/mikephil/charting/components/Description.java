package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (the library is not served by Maven Central): the chart's
 * description text; the app only switches it off.
 */
public class Description extends ComponentBase {
}
