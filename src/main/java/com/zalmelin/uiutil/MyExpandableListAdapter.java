/*
 * Binds a two-level list of groups and their children, held in a MyExpandableDatasore, to an
 * expandable list view, and builds each group and child row from layout resources. Callers fill
 * the store through the forwarding add, get, set and remove methods and set the look through the
 * property setters. They then call reloadData so the list asks again for getGroupView and
 * getChildView. Those two methods read the properties and the store each time a row is drawn, so a
 * change shows only on rows built afterwards. A row the list hands back for reuse is filled again;
 * otherwise the layout is loaded anew.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.download.MyDownloadModuleImage;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	//filled in program
	protected boolean isGroupBadgeVisible = false;
	/**
	 * Visibility flags start false, so a new adapter shows only the group title and the child
	 * title until the matching setter is called; getChildView checks the child flags for every
	 * row.
	 */
	protected boolean isChildIconVisible = false;
	protected boolean isChildSubTitleVisible = false;
	protected boolean isChildIcon2Visible = false;
	protected boolean isChildBadgeVisible = false;
	/**
	 * When true, each child row's outer layout gets SpecUtil's row background drawable; when
	 * false, the layout's own background is left as it is.
	 */
	protected boolean isChildTextBackgroundColorToProgramDefault = false;
	/**
	 * Zero means the child title and subtitle use SpecUtil.getIconFontSize(); any other value is
	 * applied as a dip size, e.g. 14 gives 14dip.
	 */
	protected int childTitleFontSize = 0;
	protected int childSubTitleFontSize = 0;
	/**
	 * Margins are in dp and become the child row's left, top and bottom padding through
	 * SpecUtil.dpToPx. They are applied only when at least one is above zero; e.g. 8, 0, 0 gives
	 * padding dpToPx(8) left and 0 on the other sides.
	 */
	protected int childLeftMargin = 0;
	protected int childTopMargin = 0;
	protected int childBottomMargin = 0;
	/**
	 * Minus one means default: the group size falls back to SpecUtil.getIconFontSize() and each
	 * text colour to FontProperty.getProgramForeground(). The child font sizes above use 0 for the
	 * same purpose.
	 */
	protected int groupTextSize = -1;
	protected int groupTextColor = -1;
	protected int childTextColor = -1;
	/**
	 * Icon dimensions are used only when above zero. They go straight to the ImageView minimum,
	 * maximum and layout params, which Android reads as pixels, unlike the dp margins.
	 */
	protected int childIconWidth = -1;
	protected int childIconHeight = -1;
	//-----

	protected int groupLayoutResId;
	protected int childLayoutResId;
	/**
	 * Used by the badge helpers and for the empty layout that a failed child row returns.
	 */
	public Context context;
	/**
	 * Backing store for all groups and children; every data method below only forwards to it, so
	 * positions follow its indexing.
	 */
	public MyExpandableDatasore groupDS;


	//--------------

	public MyExpandableListAdapter(Context context,int groupLayoutResId,int childLayoutResId) {
		this.context = context;
		this.groupLayoutResId = groupLayoutResId;
		this.childLayoutResId = childLayoutResId;
		// Each adapter starts with its own empty store.
		groupDS = new MyExpandableDatasore();
	}//MyExpandableListAdapter
	//--------------

	public MyExpandableListAdapter(Context context ) {
		// Uses the library's default group and child layouts, which supply the view ids the row
		// methods expect.
		this(context,R.layout.layout_expandable_group,R.layout.layout_expandable_child);
	}//MyExpandableListAdapter
	//--------------
	/*
	 * Property
	 ***********************************************/

	public boolean isGroupBadgeVisible() {
	    return isGroupBadgeVisible;
	}//get

	/**
	 * Like every setter here, the new value reaches the screen only when rows are built again, for
	 * example after reloadData.
	 */
	public void setGroupBadgeVisible(boolean isGroupBadgeVisible) {
	    this.isGroupBadgeVisible = isGroupBadgeVisible;
	}//set
	//--------------

	public boolean isChildSubTitleVisible() {
	    return isChildSubTitleVisible;
	}//get

	public void setChildSubTitleVisible(boolean isChildSubTitleVisible) {
	    this.isChildSubTitleVisible = isChildSubTitleVisible;
	}//set
	//----------------

	public boolean isChildIconVisible() {
	    return isChildIconVisible;
	}//get

	public void setChildIconVisible(boolean isChildIconVisible) {
	    this.isChildIconVisible = isChildIconVisible;
	}//set
	//------------------

	public boolean isChildIcon2Visible() {
	    return isChildIcon2Visible;
	}//get

	public void setChildIcon2Visible(boolean isChildIcon2Visible) {
	    this.isChildIcon2Visible = isChildIcon2Visible;
	}//set
	//-----------------------

	public boolean isChildBadgeVisible() {
	    return isChildBadgeVisible;
	}//get

	public void setChildBadgeVisible(boolean isChildBadgeVisible) {
	    this.isChildBadgeVisible = isChildBadgeVisible;
	}//set
	//--------------------------

	public boolean isChildTextBackgroundColorToProgramDefault() {
	    return isChildTextBackgroundColorToProgramDefault;
	}//get

	public void setChildTextBackgroundColorToProgramDefault(boolean isChildTextBackgroundColorToProgramDefault) {
	    this.isChildTextBackgroundColorToProgramDefault = isChildTextBackgroundColorToProgramDefault;
	}//set
	//-----------------

	public int getChildTitleFontSize() {
	    return childTitleFontSize;
	}//get

	public void setChildTitleFontSize(int childTitleFontSize) {
	    this.childTitleFontSize = childTitleFontSize;
	}//set
	//-----------------------

	public int getChildSubTitleFontSize() {
	    return childSubTitleFontSize;
	}//get

	public void setChildSubTitleFontSize(int childSubTitleFontSize) {
	    this.childSubTitleFontSize = childSubTitleFontSize;
	}//set
	//-----------------------

	public int getChildLeftMargin() {
	    return childLeftMargin;
	}//get

	public void setChildLeftMargin(int childLeftMargin) {
	    this.childLeftMargin = childLeftMargin;
	}//set
	//-----------------------

	public int getChildTopMargin() {
	    return childTopMargin;
	}//get

	public void setChildTopMargin(int childTopMargin) {
	    this.childTopMargin = childTopMargin;
	}//set
	//-----------------------

	public int getChildBottomMargin() {
	    return childBottomMargin;
	}//get

	public void setChildBottomMargin(int childBottomMargin) {
	    this.childBottomMargin = childBottomMargin;
	}//set
	//-----------------------

	public int getGroupTextSize() {
	    return groupTextSize;
	}//get

	public void setGroupTextSize(int groupTextSize) {
	    this.groupTextSize = groupTextSize;
	}//set
	//-----------------------

	public int getGroupTextColor() {
	    return groupTextColor;
	}//get

	public void setGroupTextColor(int groupTextColor) {
	    this.groupTextColor = groupTextColor;
	}//set
	//-----------------------

	public int getChildTextColor() {
	    return childTextColor;
	}//get

	public void setChildTextColor(int childTextColor) {
	    this.childTextColor = childTextColor;
	}//set
	//-----------------------

	public int getChildIconWidth() {
	    return childIconWidth;
	}//get

	public void setChildIconWidth(int childIconWidth) {
	    this.childIconWidth = childIconWidth;
	}//set
	//-----------------------

	public int getChildIconHeight() {
	    return childIconHeight;
	}//get

	public void setChildIconHeight(int childIconHeight) {
	    this.childIconHeight = childIconHeight;
	}//set
	//-----------------------

	/*
	 * Data store
	 ***********************************************/
    public void removeAll() {
	// Clears every group and child; call reloadData afterwards so the list drops the rows it
	// already drew.
	groupDS.removeAll();
    }//removeAll
   //---------------------


    public void removeChildren(int groupPosition) {
	// Removes all children of one group; the overload below removes a single child.
	groupDS.removeChildren(groupPosition);
    }//removeChildren
    //---------------------


    public void removeChildren(int groupPosition, int childPosition) {
	groupDS.removeChildren(groupPosition,childPosition);
    }//removeChildren
    //---------------------


	//.add group must be before add children
	   public int addGroup(Object title) {
		return groupDS.addGroup(title);
	   }//addGroup
	   //--------------


   public int addGroup(Object title, Object source, String badge) {
	   // The badge text is drawn only while isGroupBadgeVisible is true; an empty badge hides the
	   // badge view.
	   return groupDS.addGroup(title,source,badge);
   }//addGroup
   //--------------


   public Object getGroupTitle(int groupPosition) throws Throwable {
	   // The Throwable from the store is passed on; getGroupView catches it and reports it.
	   return groupDS.getGroupTitle(groupPosition);
   }//getGroupTitle
   //--------------


   public void setGroupTitle(int groupPosition, Object title) {
	   groupDS.setGroupTitle(groupPosition,title);
   }//setGroupTitle
   //--------------


   public Object getGroupSource(int groupPosition) throws Throwable {
	   return groupDS.getGroupSource(groupPosition);
   }//getGroupSource
   //--------------


   public void setGroupSource(int groupPosition, Object source) {
	   groupDS.setGroupSource(groupPosition,source);
   }//setGroupSource
   //--------------


   public String getGroupBadge(int groupPosition) {
	   return groupDS.getGroupBadge(groupPosition);
   }//getGroupBadge
   //--------------


    public void setGroupBadge(int groupPosition, String badge) {
	   groupDS.setGroupBadge(groupPosition,badge);
   }//setGroupBadge
   //--------------


    public Object getGroupObj(int groupPosition) throws Throwable {
	   // Extra per-group objects that the row-drawing methods here never read.
	   return groupDS.getGroupObj(groupPosition);
   }//getGroupObj
   //--------------


    public void setGroupObj(int groupPosition, Object obj) {
	   groupDS.setGroupObj(groupPosition,obj);
   }//setGroupObj
   //--------------

    public Object getGroupObj2(int groupPosition) throws Throwable {
 	   return groupDS.getGroupObj2(groupPosition);
    }//getGroupObj2
    //--------------


     public void setGroupObj2(int groupPosition, Object obj2) {
 	   groupDS.setGroupObj2(groupPosition,obj2);
    }//setGroupObj2
    //--------------


    public MyDataStore getChildrenDS(int groupPosition) {
	   // The same store of one group's children that getGroup returns to the list.
	   return groupDS.getChildrenDS(groupPosition);
   }//getChildrenDS
   //--------------


    //vraca indeks dodanog child-a
    public int addChild(int groupPosition,Object title,Object subTitle,Object imageId, Object image2Id) {
	   // In getChildView the image may be a String, Drawable or Integer resource id, while the
	   // second image is used only as a Drawable or Integer.
	   return groupDS.addChild(groupPosition,title,subTitle,imageId,image2Id);
    }//addChild
    //--------------


    public void addChildV(int groupPosition,MyVector titleV,MyVector subTitleV,MyVector imageIdV) {
	   groupDS.addChildV(groupPosition,titleV,subTitleV,imageIdV);
    }//addChildV
    //--------------


    public Object getChildObj(int groupPosition,int childPosition) {
	   // The extra child object is what getChild hands to the list, not the title.
	   return groupDS.getChildObj(groupPosition,childPosition);
    }//getChildObj
    //--------------


    public void setChildObj(int groupPosition,int childPosition,Object obj) {
	   groupDS.setChildObj(groupPosition,childPosition,obj);
    }//setChildObj
    //--------------

    public Object getChildObj2(int groupPosition,int childPosition) {
 	   return groupDS.getChildObj2(groupPosition,childPosition);
     }//getChildObj2
     //--------------


     public void setChildObj2(int groupPosition,int childPosition,Object obj2) {
 	   groupDS.setChildObj2(groupPosition,childPosition,obj2);
     }//setChildObj2
     //--------------


    public Object getChildTitle(int groupPosition,int childPosition) throws Throwable {
	   // A Spanned title is shown with its spans; any other object is turned into a string and
	   // passed to MyDocument.fromHtml.
	   return groupDS.getChildTitle(groupPosition,childPosition);
    }//getChildTitle
    //--------------


    public Object getChildSubTitle(int groupPosition,int childPosition) {
	   return groupDS.getChildSubTitle(groupPosition,childPosition);
    }//getChildSubTitle
    //--------------


    public Object getChildImageId(int groupPosition,int childPosition) {
	   return groupDS.getChildImageId(groupPosition,childPosition);
    }//getChildImageId
    //--------------


   public Object getChildImage2Id(int groupPosition,int childPosition) {
	   return groupDS.getChildImage2Id(groupPosition,childPosition);
   }//getChildImage2Id
   //--------------


   public String getChildBadge(int groupPosition,int childPosition) {
	   return groupDS.getChildBadge(groupPosition,childPosition);
   }//getChildBadge
   //--------------



   /*
	 * Adapter methods
	 ***********************************************/

    @Override
    public Object getGroup(int groupPosition) {
	   // Returns the group's child store rather than its title.
	   return getChildrenDS(groupPosition);
    }//getGroup
    //--------------


    @Override
    public int getGroupCount() {
	   return groupDS.getGroupCount();
    }//getGroupCount
    //--------------


    @Override
    public long getGroupId(int groupPosition) {
	// The id is simply the position, which is why hasStableIds reports false: removing a group
	// shifts the ids of every group after it.
	return groupPosition;
    }//getGroupId
    //--------------


    @Override
    public boolean hasStableIds() {
	return false;
    }//hasStableIds
   //--------------

    @Override
    public Object getChild(int groupPosition, int childPosition) {
	   return getChildObj(groupPosition,childPosition);
    }//getChild
    //--------------


    @Override
    public long getChildId(int groupPosition, int childPosition) {
	// Child ids are positions within their group only, so children of different groups share the
	// same ids.
	return childPosition;
    }//getChildId
    //--------------


    @Override
    public int getChildrenCount(int groupPosition) {
	return groupDS.getChildrenCount(groupPosition);
    }//getChildrenCount
    //--------------

    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
	    View convertView, ViewGroup parent) {
	 // A recycled row comes from this adapter's group layout, so its root is assumed to be a
	 // LinearLayout.
	 LinearLayout groupView = (LinearLayout) convertView;
	 try {
		 if (groupView == null) {
			 groupView = SpecUtil.loadLayoutFromXML(groupLayoutResId);
			 // Padding is set only on a newly loaded row (50dp left, 5dp top and bottom, 0 right,
			 // converted to pixels); recycled rows keep it.
			 groupView.setPadding(SpecUtil.dpToPx(50), SpecUtil.dpToPx(5), 0, SpecUtil.dpToPx(5));
		 }//if

		 // A dark nav-bar colour is used as it is; a light one is given alpha 76, so the group row
		 // shows a translucent tint of it.
		 boolean isNavBarBackgroundDark = MyColor.isDarkColor(FontProperty.getNavBarBackground());
		 int navBarBackground = FontProperty.getNavBarBackground();
		 groupView.setBackgroundColor(isNavBarBackgroundDark ?
		                        navBarBackground
				                :
				        MyColor.getColorWithAlpha(navBarBackground, 76));

		 LinearLayout groupLayout = (LinearLayout) groupView.findViewById(R.id.expandable_group_layout);
		 TextView textView = (TextView) groupView.findViewById(R.id.group_textview);

		 int groupTextSize = getGroupTextSize();
		 // For example, -1 uses SpecUtil.getIconFontSize() and 18 gives 18dip.
		 textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (groupTextSize==-1 ? SpecUtil.getIconFontSize() : groupTextSize));

		 int groupTextColor = getGroupTextColor();
		 textView.setTextColor(groupTextColor==-1 ? FontProperty.getProgramForeground() : groupTextColor);

		 // Spanned titles keep their spans. Any other value goes through string concatenation, so
		 // a null title becomes the text "null", and is passed to MyDocument.fromHtml.
		 Object title = getGroupTitle(groupPosition);
		 if (title instanceof Spanned) {
			 textView.setText( (Spanned)title, TextView.BufferType.SPANNABLE);
		 } else {
			 Spanned result = MyDocument.fromHtml(""+title,textView);
			 textView.setText(result, TextView.BufferType.SPANNABLE);
		 }//if

		 // The badge is drawn into the group layout with FontProperty's badge colours, or hidden
		 // when empty; while the flag is off, the badge view is not touched.
		 if (isGroupBadgeVisible) {
			 //BADGE
			 String badge = getGroupBadge(groupPosition);
			 if (MyUtil.isEmpty(badge)) {
				 MyUtil.hideBadgeViewText(context,groupLayout);
			 } else {
				 int foregroundColor = FontProperty.getBadgeForeground();
				 int backgroundColor = FontProperty.getBadgeBackground();
				 MyUtil.setBadgeViewText(context,groupLayout,badge,0,backgroundColor,foregroundColor);
			 }//if
			 //-----
		 }//if
     } catch (Throwable e) {
    	 // Errors are reported, and the row is returned as far as it was set up.
    	 MyUtil.msgError(e);
     }
     return groupView;
    }//getGroupView
    //--------------


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	return true;
    }//isChildSelectable
    //--------------

    @Override
    public View getChildView(int groupPosition, int childPosition,
	    boolean isLastChild, View convertView, ViewGroup parent) {
	// Built in two stages: loading the row and finding its views, then filling it, each with its
	// own error handling.
	LinearLayout childView = null;
	LinearLayout expandableTextLayout;
	ImageView imageView;
	MyTextView textView1;
	MyTextView textView2;
	MyTextView textView3;
	ImageView imageView2;
	try {
		childView = (LinearLayout) convertView;
		if (childView == null) {
			// A new row is loaded only when the list has none to recycle.
			childView = SpecUtil.loadLayoutFromXML(childLayoutResId);
		}//if

		LinearLayout expandableLayout = (LinearLayout)childView.findViewById(R.id.expandable_layout);
		expandableTextLayout = (LinearLayout)childView.findViewById(R.id.expandable_textlayout);
		imageView = (ImageView)childView.findViewById(R.id.expandable_icon);
		textView1 = (MyTextView)childView.findViewById(R.id.expandable_textview1);
		textView2 = (MyTextView)childView.findViewById(R.id.expandable_textview2);
		textView3 = (MyTextView)childView.findViewById(R.id.expandable_textview3);
		imageView2 = (ImageView)childView.findViewById(R.id.expandable_icon2);

		if (isChildTextBackgroundColorToProgramDefault) {
			expandableLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
		}//if
		int childTextColor = getChildTextColor();
		// As for groups, -1 falls back to the program foreground; the colour goes to title and
		// subtitle only.
		if (childTextColor==-1) childTextColor = FontProperty.getProgramForeground();
		textView1.setTextColor(childTextColor);
		textView2.setTextColor(childTextColor);
		// Lets long titles wrap onto several lines.
		textView1.setSingleLine(false);
		//------

		int childTitleFontSize = this.childTitleFontSize;
		// Unlike the group size, zero rather than -1 selects the default icon font size here.
		if (childTitleFontSize==0) {
			textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SpecUtil.getIconFontSize());
		} else {
			textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,childTitleFontSize);
		}//if
		int childSubTitleFontSize = this.childSubTitleFontSize;
		if (childSubTitleFontSize==0) {
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,SpecUtil.getIconFontSize());
		} else {
			textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,childSubTitleFontSize);
		}//if
		// With every margin at zero, the row keeps whatever padding it already had, from the
		// layout or from an earlier call on a recycled row.
		if (childLeftMargin>0 || childTopMargin>0 || childBottomMargin>0) {
			expandableLayout.setPadding(SpecUtil.dpToPx(childLeftMargin), SpecUtil.dpToPx(childTopMargin), 0, SpecUtil.dpToPx(childBottomMargin));
		}//if
		//-------
	}catch (Throwable e) {
		MyUtil.msgError(e);
		// Without its views the row cannot be filled, so an empty layout is returned to keep the
		// list drawing.
		return new LinearLayout(context);
	}//try

	// errors while filling the row keep the already loaded view
	try {
	    if (isChildIconVisible) {

	    	// Minimum, maximum and layout width are all set to the same value, so an icon width of
	    	// 48 fixes the view at exactly 48 pixels; height below works the same way.
	    	if (childIconWidth>0) {
				imageView.setMinimumWidth(childIconWidth);
				imageView.setMaxWidth(childIconWidth);
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.width = childIconWidth;
				imageView.setLayoutParams(params);
			}//if
			if (childIconHeight>0) {
				imageView.setMinimumHeight(childIconHeight);
				imageView.setMaxHeight(childIconHeight);
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.height = childIconHeight;
				imageView.setLayoutParams(params);
			}//if

		   // A String is passed to MyDownloadModuleImage.fillImage, a Drawable is set directly,
		   // and an Integer is used as a resource id, with 0 or less giving the empty icon. Any
		   // other type also gives the empty icon, while null leaves the current image in place.
		   // The view is shown in every case.
		   Object imageResIdObj = getChildImageId(groupPosition,childPosition);
		   if (imageResIdObj != null) {
			    if (imageResIdObj instanceof String) {
					  String imageResId = ""+((String)imageResIdObj);
					  MyDownloadModuleImage.fillImage(imageView, imageResId);
				} else if (imageResIdObj instanceof Drawable) {
					Drawable icon = (Drawable)imageResIdObj;
					imageView.setImageDrawable(icon);
			    } else if (imageResIdObj instanceof Integer) {
					int imageResId = (Integer)imageResIdObj;
					if (imageResId<=0) {
						 imageView.setImageDrawable(SpecUtil.getEmptyIcon());
					} else {
						 imageView.setImageResource(imageResId);
					}//if
				} else {
					 imageView.setImageDrawable(SpecUtil.getEmptyIcon());
				}//if
		   }//if
		   imageView.setVisibility(View.VISIBLE);
	    } else {
		  imageView.setVisibility(View.GONE);
	    }//if

	   // Title handling matches the group title: Spanned kept as is, anything else converted to a
	   // string and passed through MyDocument.fromHtml.
	   Object titleObj = getChildTitle(groupPosition,childPosition);
	   if (titleObj instanceof Spanned) {
		  textView1.setText( (Spanned)titleObj, TextView.BufferType.SPANNABLE);
	   } else {
		  Spanned result = MyDocument.fromHtml(""+titleObj,textView1);
		  textView1.setText(result, TextView.BufferType.SPANNABLE);
	   }//if

	   // The subtitle is fetched only when it will be shown; otherwise the view is removed from
	   // layout with GONE.
	   if (isChildSubTitleVisible) {
  		   Object subTitleObj = getChildSubTitle(groupPosition,childPosition);
		   if (subTitleObj instanceof Spanned) {
			  textView2.setText( (Spanned)subTitleObj, TextView.BufferType.SPANNABLE);
		   } else {
			  Spanned result = MyDocument.fromHtml(""+subTitleObj,textView2);
			  textView2.setText(result, TextView.BufferType.SPANNABLE);
		   }//if
		   textView2.setVisibility(View.VISIBLE);
	   } else {
		   textView2.setVisibility(View.GONE);
	   }//if

	   if (isChildIcon2Visible) {
	       // Like the first icon but with no String path; a null value hides the second icon
	       // instead of showing an empty one.
	       Object imageResIdObj = getChildImage2Id(groupPosition,childPosition);
		   if (imageResIdObj != null) {
			   if (imageResIdObj instanceof Drawable) {
				   Drawable icon = (Drawable)imageResIdObj;
				   imageView2.setImageDrawable(icon);
			   } else if (imageResIdObj instanceof Integer) {
			       int imageResId = (Integer)imageResIdObj;
			       if (imageResId<=0) {
						 imageView2.setImageDrawable(SpecUtil.getEmptyIcon());
					} else {
						 imageView2.setImageResource(imageResId);
					}//if
			   }//if
			   imageView2.setVisibility(View.VISIBLE);
		   } else {
		        imageView2.setVisibility(View.GONE);
		   }//if
	   } else {
		    imageView2.setVisibility(View.GONE);
	   }//if

	   //.nikad za sada ne stavlja
	   textView3.setVisibility(View.GONE);

	   //BADGE
	   if (isChildBadgeVisible) {
		   // The badge is drawn into the child text layout, or hidden when empty; while the flag
		   // is off, the badge view is not touched.
		   String badge = getChildBadge(groupPosition,childPosition);
		   if (MyUtil.isEmpty(badge)) {
			   MyUtil.hideBadgeViewText(context,expandableTextLayout);
		   } else {
			   int foregroundColor = FontProperty.getBadgeForeground();
			   int backgroundColor = FontProperty.getBadgeBackground();
			   MyUtil.setBadgeViewText(context,expandableTextLayout,badge,0,backgroundColor,foregroundColor);
		   }//if
	   }//if
	   //-----

	}catch (Throwable e) {
		MyUtil.msgError(e);
	}//try
    return childView;
    }//getChildView
    //--------------

    public void reloadData() {
	   // Makes the list rebuild its rows, which is how data and property changes reach the screen.
	   notifyDataSetChanged();
    }//reloadData
    //--------------
    

}//class
