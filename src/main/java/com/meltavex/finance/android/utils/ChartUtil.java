/*
 * Turns JSON income series into LineChartConfig objects and draws line and pie charts from configs
 * using the com.github.mikephil charting classes. The build methods scan every main and comparison
 * value for an overall max and min. They widen that range through reviseMax and reviseMin, using a
 * padding step picked from one fifth of the spread. They also fill the x labels, line titles,
 * colors from colorPalette and a line scale of 1.5. renderLineChart then turns each
 * BaseLineChartData into a LineDataSet on the left axis, applies the config's bounds and label
 * count, and binds the LineData to the chart.
 */
package com.meltavex.finance.android.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.data.BaseLineChartData;
import com.meltavex.finance.android.data.BasePieChartData;
import com.meltavex.finance.android.data.LineChartConfig;
import com.meltavex.finance.android.data.PieChartConfig;
import com.meltavex.finance.android.view.LineChartMarkerView;
import com.meltavex.mobile.android.json.JsonArray;
import com.meltavex.mobile.android.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ChartUtil {

    /**
     * Only renderLineChart applies this as the chart background; styleLineChart and renderPieChart
     * leave the background alone.
     */
    private static int backgroundColor = Color.rgb(255, 255, 255);
    private static int axisColor = Color.rgb(173, 173, 173);

    /**
     * In all four builders index 0 colors the main income line and index 1 the first comparison
     * line. The combine and group builders use (i + 1) modulo the 10 entries, so the comparison at
     * i = 9 gets index 0, the same color as the income line.
     */
    public static final int[] colorPalette = new int[] { Color.rgb(223, 51, 91), Color.rgb(52, 167, 255), Color.rgb(62, 216, 255),
            Color.rgb(199, 219, 97), Color.rgb(255, 210, 0), Color.rgb(255, 132, 0), Color.rgb(140, 84, 217), Color.rgb(203, 203, 203),
            Color.rgb(255, 127, 80), Color.rgb(0, 139, 139)};

    /**
     * Called with no arguments from the selection handler that renderLineChart installs, so a
     * caller that wants the selected values must read them from its own config.
     */
    public interface onValueSelectedListener {
        public void onValueSelected();
    }

    /**
     * Styles a line chart without needing any data or config: marker view from the
     * linechart_marker layout, x labels at the bottom in size 12, left labels in size 13, right
     * axis off. Unlike renderLineChart it sets no background and no axis bounds.
     */
    public static void styleLineChart(LineChart mChart) {

        mChart.setDescription(" ");
        mChart.r(" ");
        mChart.s(" ");

        mChart.m(false);
        mChart.n(true);
        // 设置标记显示
        mChart.a(new LineChartMarkerView(FinanceApplication.getCurrentApplication(), R.layout.linechart_marker));
        mChart.o(false);
        mChart.c(0.95f);
        mChart.h(true);
        mChart.i(false);
        mChart.k(false);
        mChart.g(true);
        mChart.j(false);
        mChart.l(false);
        mChart.f(true);

        // The cast picks the listener overload for the null argument; a bare null would be
        // ambiguous among the several one-argument a(...) overloads, such as the MarkerView one.
        mChart.a((OnChartValueSelectedListener) null);

        mChart.at().setEnabled(false);

        // x轴样式设置
        XAxis xAxis = mChart.aa();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(axisColor);

        xAxis.v(false);
        xAxis.w(false);
        xAxis.n(0);
        xAxis.o(1);
        xAxis.x(true);
        // 设置x轴标签的位置
        xAxis.a(XAxis.XAxisPosition.BOTTOM);

        // y轴样式设置
        YAxis leftAxis = mChart.Y();
        leftAxis.setTextSize(13f);
        leftAxis.setTextColor(axisColor);

        leftAxis.z(false);
        leftAxis.v(true);
        leftAxis.w(false);
        leftAxis.y(true);
        leftAxis.m(axisColor);
        leftAxis.p(4);
        leftAxis.k(5f);
        leftAxis.l(5f);

        // Only the left axis is used, and every data set built in renderLineChart is bound to
        // LEFT.
        YAxis rightAxis = mChart.Z();
        rightAxis.setEnabled(false);

    }

    /**
     * Renders with no selection callback, so this call installs no handler and leaves any handler
     * set earlier on the chart in place.
     */
    public static void bindLineChart(LineChart mChart, LineChartConfig config) {
        renderLineChart(mChart, config, null);
    }

    /**
     * Applies the config to the chart and binds its data. Each BaseLineChartData becomes one
     * LineDataSet whose entries use the value's position as x index against the shared
     * config.xValues labels. A null config returns before touching the chart. Empty yValues or
     * xValues only invalidate the chart and return without new data. The axis bounds come straight
     * from config.minValue and maxValue, so they must already cover every plotted value.
     */
    public static void renderLineChart(final LineChart mChart, final LineChartConfig config, final onValueSelectedListener listener) {
        if (null == config) {
            return;
        }

        mChart.setDescription("");

        mChart.s("");
        mChart.m(true);
        // 设置标记显示
        mChart.a((MarkerView) null);

        // config.animate is passed through as is; all four build methods set it to false.
        mChart.n(config.animate);
        mChart.o(false);
        mChart.c(0.95f);
        mChart.h(true);
        mChart.i(false);
        mChart.k(false);
        mChart.g(true);
        mChart.j(false);
        mChart.l(false);

        mChart.setBackgroundColor(backgroundColor);

        mChart.f(true);

        mChart.at().setEnabled(false);

        // x轴样式设置
        XAxis xAxis = mChart.aa();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(axisColor);
        xAxis.m(axisColor);
        xAxis.v(false);
        xAxis.w(false);
        xAxis.n(5);
        // 设置x轴标签的位置
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.x(true);
        // The builders set labelCount to 1, or for the group chart to a count derived from the
        // number of dates.
        xAxis.o(config.labelCount);

        // y轴样式设置
        YAxis leftAxis = mChart.Y();
        leftAxis.setTextSize(13f);
        leftAxis.setTextColor(axisColor);

        // Float bounds narrowed from the doubles that reviseMax and reviseMin produce in the
        // builders.
        leftAxis.j(config.maxValue);
        leftAxis.i(config.minValue);

        leftAxis.z(false);
        leftAxis.v(true);
        leftAxis.w(false);
        leftAxis.y(true);
        leftAxis.m(axisColor);
        leftAxis.p(5);

        // With no formatter in the config, the axis formatter is left unchanged by this call.
        if (null != config.valueFormatter) {
            leftAxis.a(config.valueFormatter);
        }

        YAxis rightAxis = mChart.Z();
        rightAxis.setEnabled(false);

        // 数据源
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // Here scale is the number of lines, not the per-line data.scale passed to each set below.
        int scale = config.yValues.size();
        if (config.yValues == null || config.yValues.isEmpty()) {
            mChart.invalidate();
            return;
        }
        if (config.xValues == null || config.xValues.isEmpty()) {
            mChart.invalidate();
            return;
        }
        if (config.xValues.size() == 0) {
            mChart.invalidate();
            return;
        }

        BaseLineChartData data = null;
        ArrayList<Entry> tempEntryValueSets = null;
        for (int i = 0; i < scale; i++) {
            data = config.yValues.get(i);
            tempEntryValueSets = new ArrayList<Entry>();
            // Entry x index j is the position within this series, so every series starts at the
            // first x label and a shorter one, such as a trimmed comparison line, simply ends
            // early.
            for (int j = 0; j < data.values.size(); j++) {
                tempEntryValueSets.add(new Entry(data.values.get(j).floatValue(), j));
            }
            LineDataSet tempDataSets = new LineDataSet(tempEntryValueSets, data.title);
            tempDataSets.f(YAxis.AxisDependency.LEFT);
            // All four builders set showGrid to false, so their configs always take the else
            // branch.
            if (config.showGrid) {
                tempDataSets.o(3f);
                tempDataSets.B(true);
                tempDataSets.y(data.color);
                tempDataSets.D(true);

                tempDataSets.z(Color.rgb(255, 255, 255));
            } else {
                tempDataSets.B(false);
            }
            // data.color comes from colorPalette in the builders.
            tempDataSets.setColor(data.color);
            tempDataSets.A(data.color);
            tempDataSets.s(Color.rgb(220, 220, 220));

            // Every builder sets data.scale to 1.5.
            tempDataSets.p(data.scale);
            tempDataSets.C(false);
            tempDataSets.A(false);
            dataSets.add(tempDataSets);

        }

        // Pairs the shared x labels with all sets; each entry's index j refers to a position in
        // config.xValues.
        LineData lineData = new LineData(config.xValues, dataSets);
        lineData.A(false);

        // With a null listener no handler is set, so a handler from an earlier call stays on the
        // chart.
        if (null != listener) {
            mChart.a(new OnChartValueSelectedListener() {

                @Override
                public void c(Highlight highlight) {
                    // index is the highlighted x position, the same j used when entries were
                    // built, so it indexes each values list directly.
                    int index = highlight.cT();
                    LogUtils.info("ChartUtil", "lineChart index: " + index);
                    // 收集每条线在选中位置的值，超出范围的记为 "0"
                    ArrayList<String> values = new ArrayList<String>();
                    // Example: with series of sizes 5 and 3 and index 4, the list gets the fifth
                    // value of the first series, then "0".
                    for (int i = 0; i < config.yValues.size(); i++) {
                        if (index >= config.yValues.get(i).values.size()) {
                            values.add("0");
                        } else {
                            values.add(config.yValues.get(i).values.get(index) + "");
                        }
                    }
                    listener.onValueSelected();
                }

                // The empty body means a cleared selection never reaches the listener.
                @Override
                public void dp() {
                }
            });
        }

        // Data is bound last, after axes, bounds and listener; unlike the early-return paths, no
        // invalidate call follows here.
        mChart.a(lineData);
    }

    // 修正最大值 最小值
    public static double reviseMax(double tempMaxValue, double perRange, double reviseValue) {
        if (perRange == 0 || reviseValue == 0) {
            return tempMaxValue;
        }

        if (tempMaxValue == 0) {
            return reviseValue;
        } else {
            return tempMaxValue + ((4 * perRange) / 5) + reviseValue;
        }
    }

    /**
     * Mirror of reviseMax for the bottom bound. Example: min 2, perRange 2, reviseValue 0.5 gives
     * 2 - 1.6 - 0.5 = -0.1. A min of exactly 0 becomes -reviseValue. A zero perRange or
     * reviseValue leaves the min as is.
     */
    public static double reviseMin(double tempMinValue, double perRange, double reviseValue) {
        if (perRange == 0 || reviseValue == 0) {
            return tempMinValue;
        }

        if (tempMinValue == 0) {
            return -reviseValue;
        } else {
            return tempMinValue - ((4 * perRange) / 5) - reviseValue;
        }
    }

    /**
     * Moves a value that is not a multiple of 10 up to the next multiple. Example: 23 gives
     * ceil(2.3) * 10 = 30, and -23 gives -floor(2.3) * 10 = -20, which is upward toward zero. 40
     * and 0 pass the first test and come back unchanged.
     */
    public static double roundUp(double maxValue) {
        if ((int) (maxValue / 10) * 10 != maxValue) {
            if (maxValue > 0) {
                maxValue = Math.ceil(Math.abs(maxValue) / 10) * 10;
            } else if (maxValue < 0) {
                maxValue = -Math.floor(Math.abs(maxValue) / 10) * 10;

            }
        }
        return maxValue;
    }

    /**
     * Moves a value down to a multiple of 10, then subtracts a twentieth of its magnitude.
     * Example: 23 gives 20 - 1.15 = 18.85, and -23 gives -30 - 1.15 = -31.15. Exact multiples such
     * as 20 or -30 return unchanged, with no margin.
     */
    public static double roundDown(double minValue) {
        if ((int) (minValue / 10) * 10 != minValue) {
            if (minValue > 0) {
                minValue = (Math.floor(Math.abs(minValue) / 10) * 10) - Math.abs(minValue) / 20;
            } else if (minValue < 0) {
                minValue = (-Math.ceil(Math.abs(minValue) / 10) * 10) - Math.abs(minValue) / 20;

            }
        }
        return minValue;
    }

    // 收益率与沪深300图表 数据组装
    public static LineChartConfig buildFundChartConfig(JsonObject jObject) {
        LineChartConfig fundConfig = new LineChartConfig();
        JsonArray jObjectArray = jObject.getJsonArray("fundValueMap");
        JsonArray compareValueArray = jObject.getJsonArray("compareValueMap");
        if (jObjectArray == null || compareValueArray == null) {
            return fundConfig;
        }

        ArrayList<String> xDataArray = new ArrayList<String>(); // 横坐标

        ArrayList<Float> fundIncomeList = new ArrayList<Float>();
        ArrayList<Float> indexIncomeList = new ArrayList<Float>();

        double tempMaxValue = 0;
        double tempMinValue = 0;

        // 基金
        if (jObjectArray.size() > 0) {
            JsonObject dataJobject = (JsonObject) jObjectArray.get(0);
            tempMaxValue = Methods.parseDouble(dataJobject.getString("income"));
            tempMinValue = Methods.parseDouble(dataJobject.getString("income"));
        }
        double tempCompareValue = 0.0;
        for (int i = 0; i < jObjectArray.size(); i++) {
            JsonObject dataJobject = (JsonObject) jObjectArray.get(i);
            double dataValue = Methods.parseDouble(dataJobject.getString("income"));
            if (dataValue > tempMaxValue) {
                tempMaxValue = dataValue;
            }

            if (dataValue < tempMinValue) {
                tempMinValue = dataValue;
            }

            xDataArray.add(dataJobject.getString("day"));
            fundIncomeList.add((float) dataValue);

            // Past the end of the comparison array only the fund value is kept, so the second line
            // stays index-aligned with the x labels for its whole length.
            if (i >= compareValueArray.size()) {
                continue;
            }
            // 同一位置的基础比较值
            JsonObject jObjectC = (JsonObject) compareValueArray.get(i);
            tempCompareValue = Methods.parseDouble(jObjectC.getString("in"));

            if (tempCompareValue > tempMaxValue) {
                tempMaxValue = tempCompareValue;
            }

            if (tempCompareValue < tempMinValue) {
                tempMinValue = tempCompareValue;
            }

            indexIncomeList.add((float) tempCompareValue);
        }

        double perRange = 0;
        // 上下两端填充; 最大值和最小值相同且不接近0时保持原值
        double maxRevenueValue = tempMaxValue;
        double minRevenueValue = tempMinValue;
        // Zero spread: when all values equal some v with |v| < 0.01 the axis becomes 0 to 100,
        // e.g. all zeros. Otherwise, e.g. all values 3, both bounds stay at v and perRange stays
        // 0.
        if ((tempMaxValue - tempMinValue) == 0) {
            // 最大值和最小值相同时
            if (Math.abs(tempMaxValue) < 0.01f) {
                minRevenueValue = 0;
                maxRevenueValue = 100;
            }
        } else {
            // perRange is the spread split into five. Example: max 12 and min 2 give perRange 2,
            // which falls in the bracket above 1 and below 5, so scope is 0.5 and the bounds
            // become 14.1 and -0.1. perRange exactly 1.0 falls in the 0.1 bracket, not 0.5.
            perRange = (tempMaxValue - tempMinValue) / 5;

            // 根据每小格子的范围选取修正值
            double scope = 0.0;
            if (perRange >= 10.0) {
                scope = 2;
            } else if (perRange < 10.0 && perRange >= 5.0) {
                scope = 1;
            } else if (perRange < 5.0 && perRange > 1.0) {
                scope = 0.5;
            } else if (perRange <= 1.0 && perRange >= 0.5) {
                scope = 0.1;
            } else if (perRange < 0.5 && perRange >= 0.1) {
                scope = 0.05;
            } else if (perRange < 0.1 && perRange >= 0.05) {
                scope = 0.01;
            } else if (perRange < 0.05 && perRange >= 0.01) {
                // A perRange below 0.01 matches no bracket, so scope stays 0 and reviseMax and
                // reviseMin return the raw bounds without padding.
                scope = 0.005;
            }

            LogUtils.logObject("ChartUtil", "FundChart...");
            LogUtils.logObject("ChartUtil", "maxValue:" + tempMaxValue + " minValue:" + tempMinValue);
            LogUtils.logObject("ChartUtil", "perRange:" + perRange);
            LogUtils.logObject("ChartUtil", "reviseValue:" + scope);

            maxRevenueValue = reviseMax(tempMaxValue, perRange, scope);
            minRevenueValue = reviseMin(tempMinValue, perRange, scope);
        }

        LogUtils.logObject("ChartUtil", "maxRevenueValue:" + maxRevenueValue);
        LogUtils.logObject("ChartUtil", "minRevenueValue:" + minRevenueValue);

        ArrayList<BaseLineChartData> dataSets = new ArrayList<BaseLineChartData>();

        // The fund line takes colorPalette[0] and the index line colorPalette[1]; the two values
        // lists may differ in length.
        BaseLineChartData temp = new BaseLineChartData();
        temp.title = "收益率";
        temp.color = colorPalette[0];
        temp.scale = 1.5f;
        temp.values = fundIncomeList;
        dataSets.add(temp);

        temp = new BaseLineChartData();
        temp.title = "沪深300";
        temp.color = colorPalette[1];
        temp.scale = 1.5f;
        temp.values = indexIncomeList;
        dataSets.add(temp);

        fundConfig.xValues = xDataArray;
        // renderLineChart passes labelCount on to the x axis.
        fundConfig.labelCount = 1;
        fundConfig.animate = false;
        fundConfig.showGrid = false;
        fundConfig.minValue = (float) minRevenueValue;
        fundConfig.maxValue = (float) maxRevenueValue;
        fundConfig.yValues = dataSets;

        return fundConfig;
    }

    // 默认的收益率统计图
    public static LineChartConfig buildDefaultChartConfig(JsonObject object) {
        LineChartConfig defaultConfig = new LineChartConfig();
        // 横坐标
        ArrayList<String> xDataArray = new ArrayList<String>();
        ArrayList<Float> yDataValueArray = new ArrayList<Float>();
        ArrayList<Float> yHushenDataValueArray = new ArrayList<Float>();

        // 取横坐标数组: 截止日期前的7天
        long startTime = 0l;
        // gap is six days in milliseconds. Start plus i days for i from 0 to 6 gives seven labels,
        // the last on the end day; e.g. an end on day 10 yields labels for days 4 through 10.
        long gap = 86400l * 1000 * 6;
        if (object.getNum("calcTime") != 0) {
            startTime = object.getNum("calcTime") - gap;
        } else {
            startTime = System.currentTimeMillis() - gap;
        }
        for (int i = 0; i < 7; i++) {
            // Formats with the device's default locale and time zone, so the day shown depends on
            // the zone; MM/dd drops the year.
            String dataTime = new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date(startTime + (i * 86400l * 1000)));
            xDataArray.add(dataTime);
            // 默认为0
            yDataValueArray.add(0f);
        }

        defaultConfig.xValues = xDataArray;
        defaultConfig.labelCount = 1;
        defaultConfig.animate = false;
        defaultConfig.showGrid = false;

        defaultConfig.minValue = -2f;
        defaultConfig.maxValue = 100f;

        ArrayList<BaseLineChartData> dataSets = new ArrayList<BaseLineChartData>();

        BaseLineChartData temp = new BaseLineChartData();
        temp.title = "收益率";
        temp.color = colorPalette[0];
        temp.scale = 1.5f;
        temp.values = yDataValueArray;
        dataSets.add(temp);

        temp = new BaseLineChartData();
        temp.title = "沪深300";
        temp.color = colorPalette[1];
        temp.scale = 1.5f;
        temp.values = yHushenDataValueArray;
        dataSets.add(temp);

        defaultConfig.yValues = dataSets;
        return defaultConfig;
    }

    // 收益率与对比指数图表 数据组装
    public static LineChartConfig buildCombineChartConfig(JsonObject jObject) {
        LineChartConfig combineConfig = new LineChartConfig();
        JsonArray jObjectArray = jObject.getJsonArray("fundValueMap");
        JsonArray compareValueArray = jObject.getJsonArray("compareValueMap");
        if (jObjectArray == null || compareValueArray == null || jObjectArray.size() == 0) {
            return combineConfig;
        }
        ArrayList<BaseLineChartData> yDataArray = new ArrayList<BaseLineChartData>();

        ArrayList<String> xDataArray = new ArrayList<String>();
        ArrayList<Float> yDataValueArray = new ArrayList<Float>();
        double tempMaxValue = 0;
        double tempMinValue = 0;
        if (jObjectArray.size() > 0) {
            JsonObject dataJobject = (JsonObject) jObjectArray.get(0);
            tempMaxValue = Methods.parseDouble(dataJobject.getString("income"));
            tempMinValue = Methods.parseDouble(dataJobject.getString("income"));
        }
        for (int i = 0; i < jObjectArray.size(); i++) {
            JsonObject dataJobject = (JsonObject) jObjectArray.get(i);
            double dataValue = Methods.parseDouble(dataJobject.getString("income"));
            if (dataValue > tempMaxValue) {
                tempMaxValue = dataValue;
            }

            if (dataValue < tempMinValue) {
                tempMinValue = dataValue;
            }

            xDataArray.add(dataJobject.getString("day"));
            yDataValueArray.add((float) dataValue);
        }

        // 本人数据
        BaseLineChartData mainValue = new BaseLineChartData();
        mainValue.title = "收益率";
        mainValue.color = colorPalette[0];
        mainValue.scale = 1.5f;
        mainValue.values = yDataValueArray;
        yDataArray.add(mainValue);

        // 基础比较指数
        LogUtils.logObject("ChartUtil", "compareValueArray.size():" + compareValueArray.size());
        for (int i = 0; i < compareValueArray.size(); i++) {
            JsonObject jObjectC = (JsonObject) compareValueArray.get(i);
            ArrayList<Float> temIndex = new ArrayList<Float>();
            if (jObjectC == null) {
                continue;
            }
            JsonArray jObjectCArray = (JsonArray) jObjectC.getJsonValue("values");
            if (jObjectCArray == null) {
                continue;
            }
            LogUtils.logObject("ChartUtil", "jObjectCArray.size():" + jObjectCArray.size());
            // 对比数据不超过横坐标个数
            int compareDataSize = xDataArray.size() < jObjectCArray.size() ? xDataArray.size() : jObjectCArray.size();
            LogUtils.logObject("ChartUtil", "compareDataSize:" + compareDataSize);
            double tempCompareValue = 0.0;
            for (int j = 0; j < compareDataSize; j++) {
                tempCompareValue = Methods.parseDouble(((JsonObject) jObjectCArray.get(j)).getString("in"));
                if (tempCompareValue > tempMaxValue) {
                    tempMaxValue = tempCompareValue;
                }

                if (tempCompareValue < tempMinValue) {
                    tempMinValue = tempCompareValue;
                }

                temIndex.add((float) tempCompareValue);
            }

            // 设置线条所对应数据集
            BaseLineChartData temp = new BaseLineChartData();
            temp.title = jObjectC.getString("name");
            // Colors are picked by position i + 1, so a skipped entry still uses up a palette
            // slot. Past the end of colorPalette the colors wrap around.
            temp.color = colorPalette[(i + 1) % colorPalette.length];
            temp.scale = 1.5f;
            temp.values = temIndex;
            yDataArray.add(temp);

        }

        LogUtils.logObject("ChartUtil", "yDataArray.size():" + yDataArray.size());

        // 取最大最小值
        double perRange = 0;
        // 上下两端填充; 最大值和最小值相同且不接近0时保持原值
        double maxRevenueValue = tempMaxValue;
        double minRevenueValue = tempMinValue;
        // Same padding rules as buildFundChartConfig, applied after the comparison values have
        // widened max and min.
        if ((tempMaxValue - tempMinValue) == 0) {
            // 最大值和最小值相同时
            if (Math.abs(tempMaxValue) < 0.01f) {
                minRevenueValue = 0;
                maxRevenueValue = 100;
            }
        } else {
            perRange = (tempMaxValue - tempMinValue) / 5;

            // 根据每小格子的范围选取修正值
            double scope = 0.0;
            if (perRange >= 10.0) {
                scope = 2;
            } else if (perRange < 10.0 && perRange >= 5.0) {
                scope = 1;
            } else if (perRange < 5.0 && perRange > 1.0) {
                scope = 0.5;
            } else if (perRange <= 1.0 && perRange >= 0.5) {
                scope = 0.1;
            } else if (perRange < 0.5 && perRange >= 0.1) {
                scope = 0.05;
            } else if (perRange < 0.1 && perRange >= 0.05) {
                scope = 0.01;
            } else if (perRange < 0.05 && perRange >= 0.01) {
                scope = 0.005;
            }

            LogUtils.logObject("ChartUtil", "CombineChart...");
            LogUtils.logObject("ChartUtil", "maxValue:" + tempMaxValue + " minValue:" + tempMinValue);
            LogUtils.logObject("ChartUtil", "perRange:" + perRange);
            LogUtils.logObject("ChartUtil", "reviseValue:" + scope);

            maxRevenueValue = reviseMax(tempMaxValue, perRange, scope);
            minRevenueValue = reviseMin(tempMinValue, perRange, scope);
        }

        LogUtils.logObject("ChartUtil", "maxRevenueValue:" + maxRevenueValue);
        LogUtils.logObject("ChartUtil", "minRevenueValue:" + minRevenueValue);

        combineConfig.xValues = xDataArray;
        combineConfig.labelCount = 1;
        combineConfig.animate = false;
        combineConfig.showGrid = false;
        combineConfig.minValue = (float) minRevenueValue;
        combineConfig.maxValue = (float) maxRevenueValue;
        combineConfig.yValues = yDataArray;

        return combineConfig;
    }

    // 当前组合区间收益图表 数据组装
    public static LineChartConfig buildGroupChartConfig(JsonObject jObject) {
        LineChartConfig groupConfig = new LineChartConfig();
        JsonArray jObjectArray = jObject.getJsonArray("currGroup");
        JsonArray compareValueArray = jObject.getJsonArray("compareValueMap");
        if (jObjectArray == null || compareValueArray == null || jObjectArray.size() == 0) {
            return groupConfig;
        }
        ArrayList<BaseLineChartData> yDataArray = new ArrayList<BaseLineChartData>();

        ArrayList<String> xDataArray = new ArrayList<String>();
        ArrayList<Float> yDataValueArray = new ArrayList<Float>();
        double tempMaxValue = 0;
        double tempMinValue = 0;
        if (jObjectArray.size() > 0) {
            JsonObject dataJobject = (JsonObject) jObjectArray.get(0);
            // Read with getDouble, where the other builders parse strings with
            // Methods.parseDouble.
            tempMinValue = dataJobject.getDouble("range");
            tempMaxValue = tempMinValue;
        }
        for (int i = 0; i < jObjectArray.size(); i++) {
            JsonObject dataJobject = (JsonObject) jObjectArray.get(i);
            double dataValue = dataJobject.getDouble("range");
            if (dataValue > tempMaxValue) {
                tempMaxValue = dataValue;
            }

            if (dataValue < tempMinValue) {
                tempMinValue = dataValue;
            }

            // 获取日期
            long timeS = dataJobject.getNum("date");
            Date timeDate = new Date(timeS);
            // Default time zone applies here too, so the label date depends on the device.
            String time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeDate);

            xDataArray.add(time);
            yDataValueArray.add((float) dataValue);
        }

        // 本人数据
        BaseLineChartData mainValue = new BaseLineChartData();
        mainValue.title = "收益率";
        mainValue.color = colorPalette[0];
        mainValue.scale = 1.5f;
        mainValue.values = yDataValueArray;
        yDataArray.add(mainValue);

        // 基础比较指数
        LogUtils.logObject("ChartUtil", "compareValueArray.size():" + compareValueArray.size());
        for (int i = 0; i < compareValueArray.size(); i++) {
            JsonObject jObjectC = (JsonObject) compareValueArray.get(i);
            ArrayList<Float> temIndex = new ArrayList<Float>();
            if (jObjectC == null) {
                continue;
            }
            JsonArray jObjectCArray = (JsonArray) jObjectC.getJsonValue("values");
            if (jObjectCArray == null) {
                continue;
            }
            LogUtils.logObject("ChartUtil", "jObjectCArray.size():" + jObjectCArray.size());
            // 对比数据不超过横坐标个数
            int compareDataSize = xDataArray.size() < jObjectCArray.size() ? xDataArray.size() : jObjectCArray.size();
            LogUtils.logObject("ChartUtil", "compareDataSize:" + compareDataSize);
            double tempCompareValue = 0.0;
            for (int j = 0; j < compareDataSize; j++) {
                tempCompareValue = Methods.parseDouble(((JsonObject) jObjectCArray.get(j)).getString("in"));
                if (tempCompareValue > tempMaxValue) {
                    tempMaxValue = tempCompareValue;
                }

                if (tempCompareValue < tempMinValue) {
                    tempMinValue = tempCompareValue;
                }

                temIndex.add((float) tempCompareValue);
            }

            // 设置线条所对应数据集
            BaseLineChartData temp = new BaseLineChartData();
            temp.title = jObjectC.getString("name");
            temp.color = colorPalette[(i + 1) % colorPalette.length];
            temp.scale = 1.5f;
            temp.values = temIndex;
            yDataArray.add(temp);
        }
        LogUtils.logObject("ChartUtil", "yDataArray.size():" + yDataArray.size());

        // 取最大最小值
        double perRange = 0;
        // 上下两端填充; 最大值和最小值相同时保持原值
        double maxRevenueValue = tempMaxValue;
        double minRevenueValue = tempMinValue;
        // Only the nonzero-spread case is handled; a flat series of zeros keeps both bounds at 0,
        // unlike the fund and combine builders.
        if ((tempMaxValue - tempMinValue) != 0) {
            perRange = (tempMaxValue - tempMinValue) / 5;

            // 根据每小格子的范围选取修正值
            double scope = 0.0;
            if (perRange >= 10.0) {
                scope = 2;
            } else if (perRange < 10.0 && perRange >= 5.0) {
                scope = 1;
            } else if (perRange < 5.0 && perRange > 1.0) {
                scope = 0.5;
            } else if (perRange <= 1.0 && perRange >= 0.5) {
                scope = 0.1;
            } else if (perRange < 0.5 && perRange >= 0.1) {
                scope = 0.05;
            } else if (perRange < 0.1 && perRange >= 0.05) {
                scope = 0.01;
            } else if (perRange < 0.05 && perRange >= 0.01) {
                scope = 0.005;
            }

            LogUtils.logObject("ChartUtil", "CombineChart...");
            LogUtils.logObject("ChartUtil", "maxValue:" + tempMaxValue + " minValue:" + tempMinValue);
            LogUtils.logObject("ChartUtil", "perRange:" + perRange);
            LogUtils.logObject("ChartUtil", "reviseValue:" + scope);

            maxRevenueValue = reviseMax(tempMaxValue, perRange, scope);
            minRevenueValue = reviseMin(tempMinValue, perRange, scope);
        }

        LogUtils.logObject("ChartUtil", "maxRevenueValue:" + maxRevenueValue);
        LogUtils.logObject("ChartUtil", "minRevenueValue:" + minRevenueValue);

        groupConfig.xValues = xDataArray;
        // Grows with the number of dates under integer division. 5 dates give 0 * 4 / 13 + 1 = 1,
        // 18 give 13 * 4 / 13 + 1 = 5, and 44 give 39 * 4 / 13 + 1 = 13. 2 dates give -12 / 13 =
        // 0, so 1, and a single date gives -16 / 13 = -1, so 0.
        groupConfig.labelCount = (xDataArray.size() - 5) * 4 / 13 + 1;
        groupConfig.animate = false;
        groupConfig.showGrid = false;
        groupConfig.minValue = (float) minRevenueValue;
        groupConfig.maxValue = (float) maxRevenueValue;
        groupConfig.yValues = yDataArray;

        return groupConfig;
    }

    /**
     * Draws one slice per config item, in order. Titles become the x labels, values the entries
     * indexed by position, and colors the slice colors, so all three lists line up by index.
     * Center text is set only when config.centerText is non-empty. Values use a PercentFormatter.
     */
    public static void renderPieChart(PieChart mChart, PieChartConfig config) {
        mChart.t(true);
        mChart.setDescription("");
        mChart.r("");
        mChart.s("");
        mChart.c(0.00f);

        mChart.q(true);
        mChart.p(true);

        mChart.at().setEnabled(false);

        mChart.k(0);

        // Both calls receive 100 minus config.textSize; e.g. textSize 40 passes 60 to each.
        mChart.f(100 - config.textSize);
        mChart.g(100 - config.textSize);
        // TextUtils.isEmpty is true for both null and empty text, so either case takes the else
        // branch.
        if (!TextUtils.isEmpty(config.centerText)) {
            mChart.r(true);
            mChart.t(config.centerText);
            mChart.j(config.textColor);
            mChart.e(config.legendTextSize);
        } else {
            mChart.r(false);
        }

        mChart.s(false);
        mChart.t(false);
        mChart.h(270f);
        mChart.u(false);
        mChart.r("");

        // The array cast selects the Highlight[] overload for the null argument.
        mChart.a((Highlight[]) null);

        ArrayList<BasePieChartData> items = config.items;
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < items.size(); i++) {
            xValues.add(items.get(i).title);
        }

        for (int i = 0; i < items.size(); i++) {
            Entry entry = new Entry(items.get(i).value, i);
            yValues.add(entry);
        }

        for (int i = 0; i < items.size(); i++) {
            colors.add(items.get(i).color);
        }

        // create pie data set
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.q(0f);
        pieDataSet.r(0f);

        // add many colors
        pieDataSet.d(colors);
        pieDataSet.A(false);

        // instantiate pie data object now
        PieData data = new PieData(xValues, pieDataSet);

        data.a(new PercentFormatter());

        data.n(11f);
        data.u(Color.WHITE);

        mChart.a(data);
        // invalidate runs before the optional 1500 EaseInOutQuad call, so the chart is redrawn
        // even when showPercent is false.
        mChart.invalidate();

        if (config.showPercent) {
            mChart.a(1500, Easing.EasingOption.EaseInOutQuad);
        }
    }
}
