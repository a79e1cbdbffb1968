/*
 * Turns a period tap on a fund's income chart into a reload. Each known click type records the
 * period on the FundItem, shows the loading state and asks the adapter for that many months of
 * history. The adapter later stores the result on the same item and redraws.
 */
package com.meltavex.finance.android.fragment.counsel;

class FundDatailAdapter$ChartOnClick implements IChartView.ChartClick {
   private FundDatailAdapter adapter;
   private FundItem item;
   private ChartPresenter presenter;

   public FundDatailAdapter$ChartOnClick(FundDatailAdapter adapter, FundItem item, ChartPresenter presenter) {
      this.adapter = adapter;
      this.item = item;
      this.presenter = presenter;
   }

   @Override
   public final void onTypeSelected(IChartView.ClickType type) {
      this.presenter.showLoading();
      switch (type) {
         case ONE_MOUNTH:
            this.item.chartPeriod = FundItem.ChartPeriodType.MOUTH;
            // Months are 1, 3, 6 and 12. chartPeriod is set before the request so the redraw can
            // select it again.
            this.adapter.loadChartHistory(1, this.item.fundCode, this.item, this.presenter);
            break;
         case SEASON:
            this.item.chartPeriod = FundItem.ChartPeriodType.SEASON;
            this.adapter.loadChartHistory(3, this.item.fundCode, this.item, this.presenter);
            break;
         case HALF_YEAR:
            this.item.chartPeriod = FundItem.ChartPeriodType.HALF_YEAR;
            this.adapter.loadChartHistory(6, this.item.fundCode, this.item, this.presenter);
            break;
         case YEAR:
            this.item.chartPeriod = FundItem.ChartPeriodType.ONE_YEAR;
            this.adapter.loadChartHistory(12, this.item.fundCode, this.item, this.presenter);
            break;
         default:
            break;
      }
   }
}
