/*
 * Fills the rows of an expandable visibility list. Each child is a MyCodeString whose tag1
 * MyReturn holds the checked state in ret1 and, once the row is bound, the row layout in ret2.
 * getChildView builds or reuses a row, shows the HTML label, the icon and the check box, and
 * registers this adapter as the box's listener. onCheckedChanged writes the new state into every
 * child with the same code and unchecks every other tile-server child. For a checked SVG document
 * that has paths, it also shows a toast naming the book and chapter of the place verse found for
 * it.
 */
package com.zalmelin.map;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.svg.SVGDoc;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyExpandableListAdapter;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;

public class MyMapExpandableListAdapter extends MyExpandableListAdapter implements
    CompoundButton.OnCheckedChangeListener {

  public MyMapExpandableListAdapter(Context context) {
    super(context);
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View v, ViewGroup parent) {

    // Reuses the recycled row when the list passes one; a layout is loaded from XML only when v is
    // null.
    LinearLayout linearLayout = (LinearLayout) v;
    try {
      if (linearLayout == null)
        linearLayout = (LinearLayout) SpecUtil.loadLayoutFromXML(R.layout.layout_iconvisibility_list);
      
      MyTextView textView = (MyTextView) linearLayout.findViewById(R.id.icon_visibility_label);
      ImageView imageView = (ImageView) linearLayout.findViewById(R.id.icon_visibility_icon);
      MyCheckBox checkBox = (MyCheckBox) linearLayout.findViewById(R.id.icon_visibility_checkbox);
      
      MyCodeString myCodeString = (MyCodeString)getChildObj(groupPosition, childPosition);
      MyReturn myReturn = (MyReturn)myCodeString.tag1;
      boolean visible = (Boolean) myReturn.ret1;
      
      textView.setText(Html.fromHtml(myCodeString.text), TextView.BufferType.SPANNABLE);
      textView.setTextColor(Color.BLACK);

      // The listener is cleared before setChecked, so restoring the stored state on a reused row
      // does not fire onCheckedChanged and overwrite ret1.
      checkBox.setOnCheckedChangeListener(null);
      if (visible)
        checkBox.setChecked(true);
      else
        checkBox.setChecked(false);
      // The tag lets onCheckedChanged find which child this box belongs to.
      checkBox.setTag(myCodeString);
      checkBox.setOnCheckedChangeListener(this);
      
      // Stores the row so that onCheckedChanged can later uncheck this box directly.
      myReturn.ret2 = linearLayout;

      Integer imageIdI = (Integer)getChildImageId(groupPosition, childPosition);
      
      // An image id of 0 shows the empty icon instead of a resource image.
      if (imageIdI==0) {
        imageView.setImageDrawable(SpecUtil.getEmptyIcon());
      } else {
        int imageId = imageIdI;
        imageView.setImageResource(imageId);
      }
      
    } catch (Throwable e) {
      // Errors are reported and the row is still returned, even if it was only partly filled.
      MyUtil.msgError(e);
    }
    return linearLayout;
  }

  @Override
  public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
    MyCodeString myCodeString2 = (MyCodeString)checkbox.getTag();
    
    //for each children
    for (int i=0; i<getGroupCount(); i++) {
      for (int j=0; j<getChildrenCount(i); j++) {
        MyCodeString myCodeString = (MyCodeString)getChildObj(i, j);
        MyReturn myReturn = (MyReturn)myCodeString.tag1;
        // Codes are compared by reference, so every child that shares the very same code object
        // gets the new state.
        if (myCodeString.code==myCodeString2.code) {
          myReturn.ret1 = isChecked;
        } else {
          // visszakapcsolja a tileserverek kozt az eppen nem aktivat
          if ((myCodeString2.code instanceof MyMapTileServer) &&
              (myCodeString.code instanceof MyMapTileServer)) {
            myReturn.ret1 = false;
            // ret2 holds its layout only once getChildView has run for this child; otherwise
            // the row is filled from ret1 when it is bound.
            LinearLayout linearLayout = (LinearLayout) myReturn.ret2;
            if (linearLayout != null) {
              MyCheckBox checkBox = (MyCheckBox) linearLayout.findViewById(R.id.icon_visibility_checkbox);
              checkBox.setOnCheckedChangeListener(null);
              checkBox.setChecked(false);
              checkBox.setOnCheckedChangeListener(this);
            }
            // Runs once for each other tile-server child, so rows with no stored layout redraw
            // from ret1.
            this.notifyDataSetChanged();
          }
        }
      }
    }
    
    if (myCodeString2.code instanceof SVGDoc) {
      SVGDoc svgDoc = (SVGDoc)myCodeString2.code;
      // The toast appears only when checking, when the document has at least one path element, and
      // when a map database is attached.
      if ((isChecked) && (svgDoc.svgPathElementV.size()>0) && 
          (svgDoc.mapDb!=null)) {
        int placeVerseIndex = svgDoc.mapDb.getPlaceVerseIndex(svgDoc.svg_id, -1, -1, -1);
        // A negative index means no place verse was found, so no toast is shown.
        if (placeVerseIndex>=0) {
          int book = svgDoc.mapDb.placeVerseIndexDS
              .getIntegerValueAt(placeVerseIndex, 
                  svgDoc.mapDb.PLACEVERSEINDEX_BOOK);
          int chapter= svgDoc.mapDb.placeVerseIndexDS
              .getIntegerValueAt(placeVerseIndex, 
                  svgDoc.mapDb.PLACEVERSEINDEX_CHAPTER);
          // The book and chapter are read from the found row, and -1 is passed as the verse.
          MyUtil.myToast(MyBookUtil.getBookVerseName(book, chapter, -1));
        }
      }
    }
  }

}
