/*
 * Shows bookmark icon categories as an expandable list. Each group is a name from iconCategoryV,
 * and its children are the strings in the MyVector at the same index of iconCategoryVV, so the two
 * lists must stay index-aligned. Group rows and child rows both use the icon-plus-text
 * MyBookmarkIconChooserListLayout and reuse convertView when the list passes one. A row's icon is
 * looked up by its name through MyBookmarkIconChooserDialog.getBookmarkNoteIcon. Any error while
 * filling a row is reported through MyUtil.msgError, and the row is still returned.
 */
package com.zalmelin.bookmark;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

@SuppressWarnings("ALL")
public class MyBookmarkIconChooserListAdapter extends BaseExpandableListAdapter
{
  Context context;
  MyVector iconCategoryVV;
  MyVector iconCategoryV;

  public MyBookmarkIconChooserListAdapter(Context context, MyVector iconCategoryVV, MyVector iconCategoryV)
  {
    this.context = context;
    this.iconCategoryVV = iconCategoryVV;
    this.iconCategoryV = iconCategoryV;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) 
  {
    return true;
  }

  @Override
  public boolean hasStableIds() 
  {
    return true;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
  {
    // The cast relies on the list recycling only views that this adapter created.
    MyBookmarkIconChooserListLayout myLayout = (MyBookmarkIconChooserListLayout) convertView;
    if (myLayout == null)
    {
      myLayout = new MyBookmarkIconChooserListLayout(context);
    }
    
    try
    {
      String category = (String) getGroup(groupPosition);
      int icon = MyBookmarkIconChooserDialog.getBookmarkNoteIcon(category);
      // A result of 0 means the name has no icon resource. The empty placeholder is set explicitly
      // so that a recycled row does not keep the image of its previous category.
      if (icon!=0)
      {
        myLayout.imageView.setImageResource(icon);
      }
      else 
      {
        myLayout.imageView.setImageDrawable(SpecUtil.getEmpty32Icon());
      }

      // Only the part before the first "_" is shown as the group title
      int lastIndex2 = category.indexOf("_");
      String groupText = category;
      // For example, "Animals_2" is shown as "Animals", while a name with no underscore is shown
      // whole.
      if (lastIndex2!=-1)
        groupText = category.substring(0, lastIndex2);

      // The bold tags are turned into a bold span by Html.fromHtml below.
      groupText = "<b>"+groupText+"</b>";
      
      myLayout.textView.setText(Html.fromHtml(groupText), TextView.BufferType.SPANNABLE);
    }
    catch (Throwable e)
    {
      MyUtil.msgError(e);
    }

    return myLayout;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
  {
    // The child string serves both as the row label and as the key for the icon lookup.
    String folder = (String) getChild(groupPosition, childPosition);

    MyBookmarkIconChooserListLayout myLayout = (MyBookmarkIconChooserListLayout) convertView;
    if (myLayout == null)
    {
      myLayout = new MyBookmarkIconChooserListLayout(context);
    }
    
    try
    {
      // Child rows are bold too, but they show the full name with no underscore trimming.
      String groupText = "<b>"+folder+"</b> ";
      int icon = MyBookmarkIconChooserDialog.getBookmarkNoteIcon(folder);
      if (icon!=0)
      {
        myLayout.imageView.setImageResource(icon);
      }
      else 
      {
        myLayout.imageView.setImageDrawable(SpecUtil.getEmpty32Icon());
      }
      myLayout.textView.setText(Html.fromHtml(groupText), TextView.BufferType.SPANNABLE);
    }
    catch (Throwable e)
    {
      MyUtil.msgError(e);
    }

    return myLayout;
  }

  @Override
  public long getGroupId(int groupPosition) 
  {
    // Ids are simply the positions passed in.
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) 
  {
    return childPosition;
  }


  @Override
  public Object getGroup(int groupPosition) 
  {
    return iconCategoryV.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) 
  {
    // Each element of iconCategoryVV must be a MyVector holding that group's children, or the cast
    // fails.
    return ((MyVector)iconCategoryVV.get(groupPosition)).get(childPosition);
  }

  @Override
  public int getGroupCount() 
  {
    return iconCategoryV.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) 
  {
    // The child count is the size of the vector at the same index as the group name.
    return ((MyVector)iconCategoryVV.get(groupPosition)).size();
  }

}
