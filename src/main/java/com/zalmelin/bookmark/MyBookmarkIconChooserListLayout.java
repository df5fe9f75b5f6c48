/*
 * A horizontal row that puts an image on the left and a text view on the right; the icon chooser
 * adapter fills both fields directly for group and child rows.
 */
package com.zalmelin.bookmark;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyTextView;

@SuppressWarnings("all")
public class MyBookmarkIconChooserListLayout extends LinearLayout
{
  ImageView imageView;
  MyTextView textView;
  
  public MyBookmarkIconChooserListLayout(Context context)
  {
    super(context);

    setOrientation(HORIZONTAL);
    imageView = new ImageView(context);
    addView(imageView);
    
    textView = new MyTextView(context);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // A weight of 1 lets the text take all the width the icon leaves.
    layoutParams.weight = 1;
    addView(textView, layoutParams);

    // The rows are indented 60dp on the left and get 10dp of space above and below.
    setPadding(SpecUtil.dpToPx(60), SpecUtil.dpToPx(10), 0, SpecUtil.dpToPx(10));
  }
}
