/*
 * Declares what a chart view must offer: line and bar data setters, access to its LineChart, and
 * loading show/hide. ClickType lists the period choices that ChartClick reports.
 */
package com.meltavex.finance.android.fragment.counsel;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IChartView {
    public void setLineData(List<Entry> yVals, List<String> xVals);
    public void setBarData(List<BarEntry> yBarVals, List<String> xBarVals);

    public LineChart getChart();

    public void showLoading();

    public void hideLoading();

    public interface ChartClick {
        public void onTypeSelected(ClickType data);
    }

    public enum ClickType {
        /**
         * Each period carries its Chinese display label.
         */
        ONE_MOUNTH("一个月"), HALF_YEAR("半年"), SEASON("一季"), YEAR("一年");

        private String content;

        ClickType(String content) {
            this.content = content;
        }


        @Override
        public String toString() {
            // String.valueOf turns a null label into "null".
            return String.valueOf(content);
        }

    }
}
