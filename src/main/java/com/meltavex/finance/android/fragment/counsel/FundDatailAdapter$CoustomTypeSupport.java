/*
 * Maps each FundItem to a row layout by its fundType, one layout per type, so the detail adapter's
 * convert can switch on that layout id to bind the row.
 */
package com.meltavex.finance.android.fragment.counsel;

public class FundDatailAdapter$CoustomTypeSupport implements MultiItemTypeSupport {
   @Override
   public final int getItemViewType(int position, Object o) {
      // Every item reports view type 0, so rows are told apart by layout id.
      return 0;
   }

   @Override
   public final int getItemLayoutId(int position, Object o) {
      FundItem item = (FundItem) o;
      if (item.fundType != null) {
         switch (item.fundType) {
            case FUND_INFO:
               return 2130903136;
            case FUND_INFO_TAG:
               return 2130903126;
            case FUND_COMPARE:
               return 2130903098;
            case FUND_COMPARE_TAG:
               return 2130903125;
            case FUND_INCOME_TAG:
               return 2130903124;
            case FUND_INCOME:
               return 2130903149;
            case FUND_COMMENT_TAG:
               return 2130903109;
            case FUND_COMMENT:
               return 2130903095;
            case FUND_DETAIL:
               return 2130903111;
            case FUND_ASSET:
               return 2130903106;
            case FUND_HISTORY:
               return 2130903114;
            default:
               break;
         }
      }

      // A null or unmatched fundType yields -1.
      return -1;
   }

   @Override
   public final int getViewTypeCount() {
      // Equals the eleven fundType cases mapped above.
      return 11;
   }
}
