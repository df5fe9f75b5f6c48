/*
 * Hosts toolbar buttons in an inner LinearLayout, toolbarLayout, which sits in either a horizontal
 * or a vertical scroll view depending on isToolbarPortrait. Buttons are added with the current
 * margin fields, and each MyToolBarButton also gets a size derived from the icon size;
 * changeIconSize and changeOrientation later recompute that size for every MyToolBarButton child.
 * changeOrientation sets the flag, the orientations and the icon colors, and then initLayout moves
 * toolbarLayout into the matching scroll view. scrollToMyView and getViewAtPoint convert child
 * bounds into the active scroll view's coordinates, and the static isToolbarPortrait picks the
 * orientation from the screen orientation, the split-window type and stored settings.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

public class MyToolBarManager extends LinearLayout {

    private Context parentActivity;

    /**
     * These margins are copied into each button's layout params when the button is added, so
     * changing them later affects only buttons added afterwards.
     */
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;

    /**
     * Read by initLayout, the icon sizing, scrollToMyView and getViewAtPoint, so after an
     * orientation change it has to be set before any of them runs.
     */
    public boolean isToolbarPortrait = false;

    public LinearLayout toolbarLayout;
    private HorizontalScrollView toolbarHorizontalScrollView;
    private ScrollView toolbarVerticalScrollView;

    private boolean withTopLeftCorner = false;
    private boolean withTopRightCorner = false;
    private boolean withBottomRightCorner = false;
    private boolean withBottomLeftCorner = false;

    public MyToolBarManager(Context pParentActivity) throws Throwable {
        super(pParentActivity);

        this.leftMargin = 0;
        this.topMargin = 0;
        this.rightMargin = 0;
        this.bottomMargin = 0;

        this.parentActivity = pParentActivity;
        this.toolbarLayout = new LinearLayout(this.parentActivity);
        this.toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.toolbarHorizontalScrollView = new HorizontalScrollView(this.parentActivity);
        this.toolbarVerticalScrollView = new ScrollView(this.parentActivity);

        this.setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(FontProperty.getProgramBackground());

        initLayout();
    }

    /**
     * Can be called repeatedly. It first detaches toolbarLayout from both scroll views, because
     * Android throws IllegalStateException when a view that already has a parent is added to
     * another one.
     */
    public void initLayout() throws Throwable {

        this.removeAllViews();
        this.toolbarHorizontalScrollView.removeAllViews();
        this.toolbarVerticalScrollView.removeAllViews();

        if (!this.isToolbarPortrait) {
            this.toolbarHorizontalScrollView.addView(this.toolbarLayout);

            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the scroll view take whatever space is left in this layout.
            layoutParams.weight = 1;
            this.addView(this.toolbarHorizontalScrollView, layoutParams);
        } else {
            this.toolbarVerticalScrollView.addView(this.toolbarLayout);

            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            this.addView(this.toolbarVerticalScrollView, layoutParams);
        }
    }

    public void addToolBarButton(MyToolBarButton button) {

        // 0.7 is the icon scale used by this overload, by changeIconSize and by orientation
        // changes.
        this.addToolBarButton(button, 0.7f);
    }

    public void addToolBarButton(MyToolBarButton button, float pIconSizeFactor) {

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0;
        layoutParams.leftMargin = this.leftMargin;
        layoutParams.topMargin = this.topMargin;
        layoutParams.rightMargin = this.rightMargin;
        layoutParams.bottomMargin = this.bottomMargin;

       {
           // The padding is set before sizing because fillIconResizeParam adds it to the icon
           // size.
           int val = SpecUtil.dpToPx(6);

           button.setPadding(val, val, val, val);
       }

        this.fillIconResizeParam(layoutParams, button, pIconSizeFactor);

        this.toolbarLayout.addView(button, layoutParams);
    }

    /**
     * Text buttons and plain Buttons keep their wrapped size and padding, and the later resizing
     * loops skip them because those loops handle only MyToolBarButton children.
     */
    public void addToolBarButton(MyToolBarTextButton button) {

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0;
        layoutParams.leftMargin = this.leftMargin;
        layoutParams.topMargin = this.topMargin;
        layoutParams.rightMargin = this.rightMargin;
        layoutParams.bottomMargin = this.bottomMargin;

        this.toolbarLayout.addView(button, layoutParams);
    }

    //for simple buttons without separators
    public void addToolBarButton(Button button) {

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0;
        layoutParams.leftMargin = this.leftMargin;
        layoutParams.topMargin = this.topMargin;
        layoutParams.rightMargin = this.rightMargin;
        layoutParams.bottomMargin = this.bottomMargin;

        this.toolbarLayout.addView(button, layoutParams);
    }

    public void removeAllToolBarButtons() {

        this.toolbarLayout.removeAllViews();
    }

    private void fillIconResizeParam(LinearLayout.LayoutParams layoutParams, View view) {
        this.fillIconResizeParam(layoutParams, view, 0.7f);
    }


    /**
     * The size is the default icon size times the factor, then either thinned for a divider or
     * increased by the padding, then multiplied by the global multiplier, with int truncation at
     * each step. For example, with a 100 px default icon, a factor of 0.7, 6 px padding on each
     * side and a multiplier of 1, a button gets 70 + 12 = 82 px, while a divider in a horizontal
     * toolbar gets 70 / 24 = 2 px wide and stays 70 px high.
     */
    private void fillIconResizeParam(LinearLayout.LayoutParams layoutParams, View view, float pIconSizeFactor) {

        boolean isDivider = false;
        {
            MyToolBarButton toolBarButton = null;
            // Only MyToolBarButton carries the divider flag here, so every other view is sized as
            // a button.
            if (view instanceof MyToolBarButton) {
                toolBarButton = (MyToolBarButton) view;
            }

            if (toolBarButton != null && toolBarButton.isDivider) {
                isDivider = true;
            }
        }

        layoutParams.width = (int) (SpecUtil.getDefaultIconWidth() * pIconSizeFactor);
        layoutParams.height = (int) (SpecUtil.getDefaultIconHeight() * pIconSizeFactor);

        if (isDivider) {
            // A divider is thinned along the toolbar's direction: its height in a vertical toolbar
            // and its width in a horizontal one.
            if(this.isToolbarPortrait) {

                layoutParams.height = (int) (layoutParams.height / 24f);
            }
            else {

                layoutParams.width = (int) (layoutParams.width / 24f);
            }
        } else {
            layoutParams.width = layoutParams.width + view.getPaddingLeft() + view.getPaddingRight();
            layoutParams.height = layoutParams.height + view.getPaddingTop() + view.getPaddingBottom();
        }


        layoutParams.width = (int) (layoutParams.width * SpecUtil.getIconSizeMultiplier());
        layoutParams.height = (int) (layoutParams.height * SpecUtil.getIconSizeMultiplier());

    }

    private void setToolbarButtonPadding(View view) {

        MyToolBarButton toolBarButton = null;
        if (view instanceof MyToolBarButton) {
            toolBarButton = (MyToolBarButton) view;
        }

        if (toolBarButton != null) {

            boolean isDivider = toolBarButton.isDivider;
        }

    }

    /**
     * Reuses the params the view already has and leaves a view without params alone;
     * setLayoutParams is called so that the new size causes a layout pass.
     */
    private void setToolbarLayoutParam(View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        if (layoutParams != null) {
            fillIconResizeParam(layoutParams, view);

            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Recomputes the sizes with the fixed factor 0.7, so a button added with another factor ends
     * up at 0.7 after this call.
     */
    public void changeIconSize() {


        for(int i = 0; i < this.toolbarLayout.getChildCount(); i++) {

            View view = this.toolbarLayout.getChildAt(i);
            if (view instanceof MyToolBarButton) {

                this.setToolbarButtonPadding(view);

                this.setToolbarLayoutParam(view);
            }

        }


    }

    /**
     * Sets the four corner flags from the split-window type, the screen orientation, the toolbar
     * orientation and the side, then applies the orientation. When a split-window type is set, a
     * corner is set only for a vertical toolbar on a portrait screen or a horizontal toolbar on a
     * landscape screen: a vertical toolbar on the left gets no corner, a horizontal toolbar on the
     * left gets bottom-left, and a toolbar on the right gets bottom-right. Without a split-window
     * type, bottom-right is always set and bottom-left is added for a horizontal toolbar, whatever
     * pLeft is.
     */
    public void changeOrientation(boolean isPortrait, boolean pLeft) throws Throwable {

        // The flags are reset first so that combinations with no branch of their own end up with
        // no corners.
        this.withTopLeftCorner = false;
        this.withTopRightCorner = false;
        this.withBottomRightCorner = false;
        this.withBottomLeftCorner = false;


        boolean isScreenPortraitOrientation = SpecUtil.isPortraitScreenOrientation();

        if (!MyUtil.isEmpty(AppUtil.mainSplitWindowType)) {

            if (isScreenPortraitOrientation) {
                if (isPortrait) {

                    if (pLeft) {

                        this.withTopLeftCorner = false;
                        this.withTopRightCorner = false;
                        this.withBottomRightCorner = false;
                        this.withBottomLeftCorner = false;

                    } else {

                        this.withTopLeftCorner = false;
                        this.withTopRightCorner = false;
                        this.withBottomRightCorner = true;
                        this.withBottomLeftCorner = false;
                    }
                }
            } else {
                if (!isPortrait) {
                    if (pLeft) {
                        this.withTopLeftCorner = false;
                        this.withTopRightCorner = false;
                        this.withBottomRightCorner = false;
                        this.withBottomLeftCorner = true;
                    } else {
                        this.withTopLeftCorner = false;
                        this.withTopRightCorner = false;
                        this.withBottomRightCorner = true;
                        this.withBottomLeftCorner = false;
                    }
                }
            }
        } else {

            if (isScreenPortraitOrientation) {
                if (isPortrait) {

                    this.withTopLeftCorner = false;
                    this.withTopRightCorner = false;
                    this.withBottomRightCorner = true;
                    this.withBottomLeftCorner = false;

                } else {

                    this.withTopLeftCorner = false;
                    this.withTopRightCorner = false;
                    this.withBottomRightCorner = true;
                    this.withBottomLeftCorner = true;
                }
            } else {
                if (isPortrait) {

                    this.withTopLeftCorner = false;
                    this.withTopRightCorner = false;
                    this.withBottomRightCorner = true;
                    this.withBottomLeftCorner = false;
                } else {

                    this.withTopLeftCorner = false;
                    this.withTopRightCorner = false;
                    this.withBottomRightCorner = true;
                    this.withBottomLeftCorner = true;
                }
            }
        }

        this.changeOrientation(isPortrait);
    }

    /**
     * The order matters: isToolbarPortrait is set before the loop because divider sizing reads it,
     * and initLayout runs last so that toolbarLayout moves into the scroll view for the new
     * direction.
     */
    private void changeOrientation(boolean toPortrait) throws Throwable {

        if (toPortrait) {

            setBackgroundColor(FontProperty.getProgramBackground());

            this.isToolbarPortrait = true;

            this.setOrientation(LinearLayout.VERTICAL);
            this.toolbarLayout.setOrientation(LinearLayout.VERTICAL);

            for (int i = 0 ; i < this.toolbarLayout.getChildCount(); i++) {

                View view = this.toolbarLayout.getChildAt(i);
                if (view instanceof MyToolBarButton) {

                    MyToolBarButton toolBarButton = (MyToolBarButton) view;

                    boolean isDivider = toolBarButton.isDivider;

                    if (!isDivider) {

                        // A non-divider button first gets changeNightMode and is then recolored
                        // from its current drawable through getColorizedIcon; dividers keep their
                        // drawable.
                        toolBarButton.changeNightMode();

                        Drawable d1 = toolBarButton.getDrawable();
                        if (d1 != null) {
                            Drawable d2 = SpecUtil.getColorizedIcon(d1);
                            toolBarButton.setImageDrawable(d2);
                        }

                    }

                    this.setToolbarButtonPadding(view);

                    this.setToolbarLayoutParam(view);

                    view.invalidate();
                }

            }
            this.initLayout();

        } else {

            setBackgroundColor(FontProperty.getProgramBackground());

            this.isToolbarPortrait = false;

            this.setOrientation(LinearLayout.HORIZONTAL);
            this.toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0 ; i < this.toolbarLayout.getChildCount(); i++) {

                View view = this.toolbarLayout.getChildAt(i);
                if (view instanceof MyToolBarButton) {

                    MyToolBarButton toolBarButton = (MyToolBarButton) view;

                    boolean isDivider = toolBarButton.isDivider;

                    if (!isDivider) {
                        toolBarButton.changeNightMode();

                        Drawable d1 = toolBarButton.getDrawable();
                        if (d1!= null) {
                            Drawable d2 = SpecUtil.getColorizedIcon(d1);
                            toolBarButton.setImageDrawable(d2);
                        }

                    }

                    this.setToolbarButtonPadding(view);

                    this.setToolbarLayoutParam(view);

                    view.invalidate();
                }

            }

            this.initLayout();
        }

    }

    /**
     * Reruns the orientation change in the current direction, which reapplies the background,
     * recolors the icons and rebuilds the layout without switching direction.
     */
    public void changeNightMode() throws Throwable {

        this.changeOrientation(this.isToolbarPortrait);

    }

    /**
     * Converts the view's drawing rect into the scroll view's coordinates and smooth-scrolls so
     * that the view's left edge (horizontal) or top edge (vertical) sits at the start, as far as
     * the scroll range allows.
     */
    public void scrollToMyView(View view) {

        Rect visibleTextRect = new Rect();
        view.getDrawingRect(visibleTextRect);
        if (!this.isToolbarPortrait) {
            this.toolbarHorizontalScrollView.offsetDescendantRectToMyCoords(view, visibleTextRect);
            this.toolbarHorizontalScrollView.smoothScrollTo(visibleTextRect.left, 0);
        } else {
            this.toolbarVerticalScrollView.offsetDescendantRectToMyCoords(view, visibleTextRect);
            this.toolbarVerticalScrollView.smoothScrollTo(0, visibleTextRect.top);
        }


    }

    //find the button at an x (horizontal) or y (vertical) position
    public View getViewAtPoint(int pointXOrY) {

        View myView = null;
        // The scan runs from the last child back, so the first child whose start is at or before
        // the point is the one covering it. With starts 0, 50 and 100 and a point of 75, index 2
        // is passed over (100 > 75) and index 1 is returned. A point before the first start, or a
        // toolbar with no matching child, gives null.
        for (int i = this.toolbarLayout.getChildCount() - 1; i >= 0; i--) {

            View view = this.toolbarLayout.getChildAt(i);
            // Plain Buttons are not considered.
            if (view instanceof MyToolBarButton || view instanceof MyToolBarTextButton) {

                Rect rect = new Rect();
                view.getDrawingRect(rect);
                if (!this.isToolbarPortrait) {
                    this.toolbarHorizontalScrollView.offsetDescendantRectToMyCoords(view, rect);
                } else {
                    this.toolbarVerticalScrollView.offsetDescendantRectToMyCoords(view, rect);
                }

                if (!this.isToolbarPortrait) {
                    // A child other than the first whose start is 0 cannot match, so only index 0
                    // can answer at offset 0.
                    if (i == 0 || rect.left != 0) {

                        if (rect.left <= pointXOrY) {
                            myView = view;
                            break;
                        }
                    }
                }
                else {

                    if (i == 0 || rect.top != 0) {

                        if (rect.top <= pointXOrY) {
                            myView = view;
                            break;
                        }
                    }
                }

            }

        }

        return myView;
    }

    /**
     * Returns the first MyToolBarButton whose actionCommand equals the argument, or null if there
     * is none; the argument must not be null because equals is called on it.
     */
    public MyToolBarButton getToolBarButtonByActionCommand(String actionCommand) {

        for(int i = 0; i < this.toolbarLayout.getChildCount(); i++) {

            View view = this.toolbarLayout.getChildAt(i);
            if (view instanceof MyToolBarButton) {
                MyToolBarButton toolBarButton = (MyToolBarButton) view;

                if (actionCommand.equals(toolBarButton.actionCommand)) {

                    return toolBarButton;
                }
            }

        }

        return null;
    }

    /**
     * Decides whether the toolbar is vertical. When mainSplitWindowType is empty, the result on a
     * portrait screen is true only if the stored TOOLBAR_PORTRAIT property is "PORTRAIT", and on a
     * landscape screen it is true unless TOOLBAR_LANDSCAPE is "LANDSCAPE". Otherwise the result is
     * simply whether the screen is portrait.
     */
    static public boolean isToolbarPortrait() throws Throwable {

        boolean toolbarVisible = false;

        {
            // True exactly when mainSplitWindowType is empty.
            boolean isMainSplittedWindow = MyUtil.isEmpty(AppUtil.mainSplitWindowType) ? true : false;
            boolean isScreenPortraitOrientation =  SpecUtil.isPortraitScreenOrientation();

            if (isMainSplittedWindow) {
                if (isScreenPortraitOrientation) {

                    boolean visible = false;
                    String visibleStr = AppUtil.getSysDataDb().getProperty("TOOLBAR_PORTRAIT");
                    if (visibleStr != null && "PORTRAIT".equals(visibleStr)) {
                        visible = true;
                    }

                    toolbarVisible = visible;
                }
                else {

                    toolbarVisible = true;

                    {
                        String visibleStr = AppUtil.getSysDataDb().getProperty("TOOLBAR_LANDSCAPE");
                        if (visibleStr != null && "LANDSCAPE".equals(visibleStr)) {
                            toolbarVisible = false;
                        }
                    }

                }
            }
            else {
                //subwin

                if (isScreenPortraitOrientation) {

                    toolbarVisible = true;
                }
                else {

                    toolbarVisible = false;
                }
            }
        }

        return toolbarVisible;
    }



}
