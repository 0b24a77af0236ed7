/*
 * A small replacement for the MPAndroidChart library, which is not served here: only the classes
 * and members this app uses, written for it.
 */
package com.github.mikephil.charting.components;

/** The chart's legend; this replacement draws none, so only enabling it is kept. */
public class Legend extends ComponentBase {
}
