/*
 * Builds a scrollable navigation-drawer menu out of group headings, separator lines and clickable
 * button rows. myInit must run first: it creates the single vertical LinearLayout that every add
 * method appends to in call order, and that removeAllMenus empties. Each button row stores its tag
 * and listener in a MyReturn set as the row's own tag, and this view is the row's click listener.
 * onClick reads them back, posts the listener call, then posts a second task that closes the
 * drawer through the manager given to myInit.
 */
package com.zalmelin.navigationdrawer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyLineView;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyReturn;
import com.zalmelin.util.MyUtil;

public class MySlidingMenuScrollView extends ScrollView implements View.OnClickListener {
    /**
     * Set by myInit; onClick uses it to check whether the menu is showing and to switch back to
     * the content.
     */
    MyNavigationDrawerManager slidingMenu;
    Context context;
    /**
     * Created in myInit and holds every menu entry, so any add method or removeAllMenus called
     * before myInit has nothing to work on.
     */
    LinearLayout layout;
    public MySlidingMenuScrollView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public MySlidingMenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MySlidingMenuScrollView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * ScrollView accepts only one direct child, so a second call would make addView throw
     * IllegalStateException; call it once, then use removeAllMenus to rebuild.
     */
    public void myInit(MyNavigationDrawerManager slidingMenu) throws Throwable {
        this.slidingMenu = slidingMenu;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(FontProperty.getMenuBackground());
        this.addView(layout);
    }

    public void removeAllMenus() {
        layout.removeAllViews();
    }

    /**
     * Appends a non-clickable heading whose text comes from MyDocument.fromHtml; its 25 dp top
     * margin sets it apart from the rows above it.
     */
    public void addGroupView(String htmlString) throws Throwable {

        MyTextView tvGroup = new MyTextView(context);
        CharSequence str = MyDocument.fromHtml(htmlString, tvGroup);
        // The SPANNABLE buffer type keeps the spans produced by the HTML parse.
        tvGroup.setText(str, TextView.BufferType.SPANNABLE);

        tvGroup.setBackgroundColor(Color.TRANSPARENT);
        tvGroup.setPadding(2, 0, 5, 0);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 15 dp and ignores the user's
        // font-scale setting.
        tvGroup.setTextSize(1, 15);
        tvGroup.setSingleLine(false);
        tvGroup.setTextColor(FontProperty.getMenuForeground());

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 0;
        lp.topMargin = SpecUtil.dpToPx(25);
        lp.bottomMargin = SpecUtil.dpToPx(2);
        lp.leftMargin = SpecUtil.dpToPx(20);
        lp.rightMargin = SpecUtil.dpToPx(20);
        layout.addView(tvGroup, lp);

    }

    /**
     * height goes straight into the layout params without dpToPx, so callers pass pixels; for
     * example, 1 gives a one-pixel line inset 13 dp on each side.
     */
    public void addLineView(int height) throws Throwable {
        MyLineView lineView = new MyLineView(context, FontProperty.getMenuShadowBackground());
        lineView.setPadding(2, 0, 2, 0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 0;
        lp.height = height;
        lp.leftMargin = SpecUtil.dpToPx(13);
        lp.rightMargin = SpecUtil.dpToPx(13);
        layout.addView(lineView, lp);
    }

    /**
     * Each overload funnels into the five-argument Drawable version; an int id becomes a Drawable
     * through SpecUtil.getDrawable, and a missing tag or badge is passed as null.
     */
    public void addButtonView(int drawableId, String text, View.OnClickListener onClickListener)
            throws Throwable {
        addButtonView(drawableId, text, onClickListener, null);
    }

    /**
     * The fourth argument becomes the row's tag, which onClick later hands to the listener.
     */
    public void addButtonView(int drawableId, String text, View.OnClickListener onClickListener,
                              Object object)
            throws Throwable {
        addButtonView(SpecUtil.getDrawable(drawableId), text, object, null, onClickListener);
    }

    public void addButtonView(Drawable drawable, String text,
                              View.OnClickListener onClickListener)
            throws Throwable {
        addButtonView(drawable, text, null, null, onClickListener);
    }
    public void addButtonView(Drawable drawable, String text,
                              View.OnClickListener onClickListener,
                              Object tag)
            throws Throwable {
        addButtonView(drawable, text, tag, null, onClickListener);
    }

    public void addButtonView(int drawableId, String text, Object tag, String badgeText, View.OnClickListener onClickListener)
            throws Throwable {
        addButtonView(SpecUtil.getDrawable(drawableId), text, tag, badgeText, onClickListener);
    }


    /**
     * Each row holds an icon, then text filling the remaining width, inside a clickable horizontal
     * LinearLayout. The row's MyReturn tag keeps the tag in ret2 and the listener in ret3, and
     * ret1 stays null; onClick reads them back by these positions.
     */
    public void addButtonView(Drawable drawable, String text, Object tag, String badgeText,
                              View.OnClickListener onClickListener)
            throws Throwable {
        MyReturn vRow = new MyReturn();
        vRow.ret1 = null;
        vRow.ret2 = tag;
        vRow.ret3 = onClickListener;

        LinearLayout oneLayout = new LinearLayout(context);
        oneLayout.setOrientation(LinearLayout.HORIZONTAL);
        oneLayout.setBackgroundDrawable(SpecUtil.getMenuRowBackgroundDrawable());
        // The row, not the text view, takes the click and routes it to this class's onClick
        // instead of straight to the caller's listener.
        oneLayout.setClickable(true);
        oneLayout.setOnClickListener(this);
        oneLayout.setTag(vRow);



        MyTextView tvButton = new MyTextView(context);
        tvButton.setText(text);
        tvButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvButton.setTextSize(1, 18);
        tvButton.setSingleLine(false);
        tvButton.setBackgroundColor(Color.TRANSPARENT);
        tvButton.setPadding(2, 0, 5, 0);
        tvButton.setTextColor(FontProperty.getMenuForeground());
        tvButton.setFocusable(true);
        tvButton.setFocusableInTouchMode(true);

        ImageView imageView = new ImageView(context);
        // With no drawable the icon is set to GONE so it takes no width, and the text below gets
        // 10 dp vertical margins instead of 5.
        if (drawable==null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageDrawable(drawable);
        }
        imageView.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams rowLayoutParams;

        rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rowLayoutParams.weight = 0;
        rowLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        rowLayoutParams.leftMargin = SpecUtil.dpToPx(4);
        rowLayoutParams.topMargin = SpecUtil.dpToPx(10);
        rowLayoutParams.bottomMargin = SpecUtil.dpToPx(10);
        SpecUtil.fillIconResizeParam(rowLayoutParams, imageView, (float) 0.8);

        oneLayout.addView(imageView, rowLayoutParams);


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 against the icon's weight 0 lets the text take all the width the icon leaves.
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = SpecUtil.dpToPx(8);
        if (drawable==null) {
            lp.topMargin = SpecUtil.dpToPx(10);
            lp.bottomMargin = SpecUtil.dpToPx(10);
        } else {
            lp.topMargin = SpecUtil.dpToPx(5);
            lp.bottomMargin = SpecUtil.dpToPx(5);
        }
        oneLayout.addView(tvButton, lp);

        LinearLayout.LayoutParams layoutParams;

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0;
        layoutParams.leftMargin = SpecUtil.dpToPx(13);
        layoutParams.rightMargin = SpecUtil.dpToPx(13);
        layoutParams.topMargin = SpecUtil.dpToPx(2);
        layoutParams.bottomMargin = SpecUtil.dpToPx(2);
        layout.addView(oneLayout, layoutParams);

        // The badge is attached after the row is in the layout; when MyUtil.isEmpty reports the
        // text empty, no badge is set.
        if (!MyUtil.isEmpty(badgeText)) {
            MyUtil.setBadgeViewText(context, oneLayout, badgeText);
        }


    }


    @Override
    public void onClick(View v) {

        // Only rows built by addButtonView reach this branch. The stored tag is cast to View and
        // passed as the listener's argument, so a tag that is neither a View nor null throws
        // ClassCastException here.
        if (v instanceof LinearLayout) {
            MyReturn vRow = (MyReturn) v.getTag();
            View backView = (View) vRow.ret2;
            View.OnClickListener onClickListener = (View.OnClickListener) vRow.ret3;

            // The listener runs in a posted task rather than inside the click callback. A
            // Throwable from it is reported through MyUtil.msgError, and the drawer-closing task
            // is then never posted, because that post comes after the listener call in the same
            // try.
            MyUtil.post(() -> {
                View.OnClickListener onClickListener1 = onClickListener;
                if (onClickListener1 == null) {
                    onClickListener1 = null;
                }

                try {
                    if (onClickListener1!=null) {
                        onClickListener1.onClick(backView);
                    }

                    // close the drawer after the item's action has run
                    MyUtil.post(() -> {
                        try {
                            // showContent is skipped when the menu is already hidden.
                            if (slidingMenu.isMenuShowing()) {
                                slidingMenu.showContent();
                            }
                        } catch (Throwable ee) {
                            MyUtil.msgError(ee);
                        }

                    });


                } catch (Throwable e) {
                    MyUtil.msgError(e);
                }
            });


        }
    }


}
