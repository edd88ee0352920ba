/*
 * Shows a grade badge in an ImageView for a homework grade letter, or hides the view when no grade
 * applies. Both overloads use the same letter-to-icon mapping. The three-argument form also
 * requires the review status to be "FINISHED" before it shows anything.
 */
package com.open.face2facecommon.homework;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.open.face2facecommon.R;

public class HomeWorkGradleUtil {
  /**
   * Visible only when the level is non-empty and the review status is exactly "FINISHED". A null
   * status, or one in different letter case, hides the view.
   */
  public static void setGradleIcon(String resolutionLevel,String reviewStatus,ImageView statusIView) {
    if (!TextUtils.isEmpty(resolutionLevel) && "FINISHED".equals(reviewStatus)) {
      statusIView.setVisibility(View.VISIBLE);
      if ("D".equals(resolutionLevel)) {
        statusIView.setImageResource(R.mipmap.img_task_noqualified);
      } else if ("C".equals(resolutionLevel)) {
        statusIView.setImageResource(R.mipmap.img_task_qualified);
      } else if ("B".equals(resolutionLevel)) {
        statusIView.setImageResource(R.mipmap.img_task_preferably);
      } else {
        // Any other non-empty level, such as "A" or "X", falls through to the excellent icon.
        statusIView.setImageResource(R.mipmap.img_task_excellent);
      }
    }else{
      statusIView.setVisibility(View.GONE);
    }
  }
  /**
   * Same as above with no review-status check, so any non-empty level is shown.
   */
  public static void setGradleIcon(String resolutionLevel,ImageView statusIView) {
    if (!TextUtils.isEmpty(resolutionLevel) ) {
      statusIView.setVisibility(View.VISIBLE);
      if ("D".equals(resolutionLevel)) {
        statusIView.setImageResource(R.mipmap.img_task_noqualified);
      } else if ("C".equals(resolutionLevel)) {
        statusIView.setImageResource(R.mipmap.img_task_qualified);
      } else if ("B".equals(resolutionLevel)) {
        statusIView.setImageResource(R.mipmap.img_task_preferably);
      } else {
        statusIView.setImageResource(R.mipmap.img_task_excellent);
      }
    }else{
      statusIView.setVisibility(View.GONE);
    }
  }
}
