/*
 * Builds one horizontal list row: an optional done check icon, a vertical text block with a main
 * line and an optional gray second line, an optional red pushpin for priority rows and an optional
 * next arrow. Both texts are run through MyDocument.fromHtml and set as spannable text.
 */
package com.zalmelin.meditation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyUtil;

public class MyMeditationRowLayout extends LinearLayout {
    public MyMeditationRowLayout(Context context, String arg_text1, String arg_text2, boolean isFullClickable, Object tag, boolean bArrow, boolean isPrior, boolean isDone, Runnable rClick) throws Throwable {
        super(context);
        // The three size constants are reused by every LayoutParams below; widths are later
        // overwritten where a child must fill the row.
        int wrapContentWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        int wrapContentHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        int matchParentWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Click handling, tag and row background are set only for fully clickable rows; otherwise
        // the row ignores taps even when rClick is given.
        if (isFullClickable) {
            this.setOnClickListener(view -> { if (rClick!=null) rClick.run(); });
            this.setClickable(true);
            this.setTag(tag);
            this.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
        }
        
        MyTextView myTextView1 = new MyTextView(context);
        // Main line at 19 dip in the program foreground colour; the second line below uses 16 dip
        // in gray.
        myTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19f);
        MyDocument myDoc1 = new MyDocument();
        myTextView1.setText(myDoc1.fromHtml(null, arg_text1), TextView.BufferType.SPANNABLE);
        myTextView1.setGravity(Gravity.CENTER_VERTICAL); 
        myTextView1.setTextColor(FontProperty.getProgramForeground());
        
        // The second view is always built but added only when arg_text2 is non-empty, so an empty
        // subtitle leaves just the main line.
        MyTextView myTextView2 = new MyTextView(context);
        myTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f);
        MyDocument myDoc2 = new MyDocument();
        myTextView2.setText(myDoc2.fromHtml(null, arg_text2), TextView.BufferType.SPANNABLE);
        myTextView2.setGravity(Gravity.CENTER_VERTICAL); 
        myTextView2.setTextColor(Color.GRAY); 
        
        LinearLayout textVertLayout = new LinearLayout(context); 
        textVertLayout.setOrientation(LinearLayout.VERTICAL);
        // 5 dp horizontal and 12 dp vertical padding set the row height around the text.
        textVertLayout.setPadding(SpecUtil.dpToPx(5), SpecUtil.dpToPx(12), SpecUtil.dpToPx(5), SpecUtil.dpToPx(12));
        LinearLayout.LayoutParams layoutParams;
        
        layoutParams = new LinearLayout.LayoutParams(wrapContentWidth, wrapContentHeight);
        // Width is overwritten to MATCH_PARENT with weight 1 so each line spans the text block.
        layoutParams.width=matchParentWidth;
        layoutParams.weight=1;
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        textVertLayout.addView(myTextView1,layoutParams);

        if (MyUtil.isEmpty(arg_text2)==false) {
            layoutParams = new LinearLayout.LayoutParams(wrapContentWidth, wrapContentHeight);
            layoutParams.width=matchParentWidth;
            layoutParams.weight=1;
            textVertLayout.addView(myTextView2,layoutParams);
        }
        
        ImageView imageViewOk,imageViewArrow;
        float iconResizeRatio;
        // Check and arrow icons are drawn at full size on screens of at least seven inches and at
        // 94 percent otherwise; the pin always uses half size.
        if (SpecUtil.isMin7Inch())
            iconResizeRatio=1;
        else
            iconResizeRatio=0.94f;
        // Children are added in display order: check icon, text block, pin, arrow; reordering
        // these addView calls moves them on screen.
        if (isDone) {
            imageViewOk = new ImageView(context); 
            imageViewOk.setImageDrawable(SpecUtil.getOkIcon());
            layoutParams = new LinearLayout.LayoutParams(wrapContentWidth, wrapContentHeight);
            layoutParams.weight=0;
            // Zero margins keep the check icon flush against the left edge of the row.
            layoutParams.gravity=Gravity.CENTER_VERTICAL | Gravity.LEFT;
            layoutParams.leftMargin=0;
            layoutParams.rightMargin=0;
            SpecUtil.fillIconResizeParam(layoutParams,imageViewOk,iconResizeRatio);
            this.addView(imageViewOk,layoutParams);
        }

        // Weight 1 on the text block and 0 on every icon lets the text take all width the icons
        // leave.
        layoutParams = new LinearLayout.LayoutParams(wrapContentWidth, wrapContentHeight);
        layoutParams.width=matchParentWidth;
        layoutParams.weight=1;
        layoutParams.gravity=Gravity.CENTER_VERTICAL;
        this.addView(textVertLayout,layoutParams);
        
        if (isPrior) {
            ImageView imageViewPin = new ImageView(context); 
            imageViewPin.setImageResource(R.drawable.note_pushpin_red);
            layoutParams = new LinearLayout.LayoutParams(wrapContentWidth, wrapContentHeight);
            layoutParams.weight=0;
            layoutParams.gravity=Gravity.CENTER_VERTICAL;
            // A 5 dp left margin keeps the pin off the text.
            layoutParams.leftMargin=SpecUtil.dpToPx(5);
            layoutParams.rightMargin=0;
            SpecUtil.fillIconResizeParam(layoutParams,imageViewPin,0.5f);
            this.addView(imageViewPin,layoutParams);
        }

        if (bArrow) {
            imageViewArrow = new ImageView(context); 
            imageViewArrow.setImageDrawable(SpecUtil.getArrowNextIcon());
            layoutParams = new LinearLayout.LayoutParams(wrapContentWidth, wrapContentHeight);
            layoutParams.weight=0;
            layoutParams.gravity=Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            // 5 dp on both sides keeps the arrow off the text and the right edge.
            layoutParams.leftMargin=SpecUtil.dpToPx(5);
            layoutParams.rightMargin=SpecUtil.dpToPx(5);
            SpecUtil.fillIconResizeParam(layoutParams,imageViewArrow,iconResizeRatio);
            this.addView(imageViewArrow,layoutParams);
        } 
    }
}
