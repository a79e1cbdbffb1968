// Stand-in for the chart library: the members this app calls, plain drawing.
package com.github.mikephil.charting.renderer;

public abstract class DataRenderer {
}
