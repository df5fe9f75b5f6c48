/*
 * Shows a horizontal strip of action items (an icon and an optional title each) in a popup
 * anchored to a view, with an arrow pointing at the anchor. The constructor loads the track
 * animation and calls setRootViewId, which supplies the track and arrow views that
 * addActionItemView and show rely on. Each added item is inflated, sized, wired for click and long
 * click, and inserted into the track in call order. show measures the content, places it above or
 * below the anchor, positions the arrow, picks an enter animation and displays the popup. Clicks
 * go to the item listener, or else to the item itself, and then dismiss the popup.
 */
package com.zalmelin.uiutil;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmelin.R;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class MyQuickPopupWindow extends  MyQuickPopupWindowParent implements  PopupWindow.OnDismissListener {

    private ImageView mArrowUpImageView;
    private ImageView mArrowDownImageView;

    private LayoutInflater inflater;
    private ViewGroup mTrackViewGroup;

    private Animation mTrackAnimation;

    private List<MyQuickActionItemView> mActionItemList = new ArrayList<>();

    private OnDismissListener mDismissListener;
    private OnActionItemClickListener mListener;

    private boolean mDidAction = false;

    private boolean animateTrack = false;
    private int mChildPos = 0;
    private int animStyle = 0;

    //constants for defining the popup animation style
    public static final int ANIM_AUTO = 4;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;

    public MyQuickPopupWindow(Context context) {
        super(context);

        // Get system layout inflater
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Load track animation
        mTrackAnimation = AnimationUtils.loadAnimation(context, R.anim.quickaction_rail);
        // Maps t to 1.2 - (1.55t - 1.1)², which overshoots before settling: t=0 gives -0.01,
        // t≈0.71 peaks at 1.2, and t=1 gives about 0.9975.
        Interpolator tmpInterpolator = new Interpolator() {
            public float getInterpolation(float x) {
                x = 1.55f*x - 1.1f;
                return 1.2f - x * x;
            }
        };
        mTrackAnimation.setInterpolator(tmpInterpolator);

        // Must run before addActionItemView or show, because both use the track group and arrow
        // views found here.
        setRootViewId(R.layout.quickaction);

        animStyle = ANIM_AUTO;
        animateTrack = true;
        mChildPos = 0;
    } // MyQuickPopupWindow

    public MyQuickActionItemView getActionItem(int index) {
        return mActionItemList.get(index);
    } // getActionItem

    public void setRootViewId(int id) {
        // Replaces the track group and both arrows; mActionItemList and mChildPos are left as they
        // were.
        mRootView = inflater.inflate(id, null);
        mTrackViewGroup = (ViewGroup) mRootView.findViewById(R.id.tracks);
        mArrowDownImageView = (ImageView) mRootView
                .findViewById(R.id.arrow_down);
        mArrowUpImageView = (ImageView) mRootView.findViewById(R.id.arrow_up);

        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mRootView);
    } // setRootViewId

    public void animateTrack(boolean animateTrack) {
        this.animateTrack = animateTrack;
    } // animateTrack

     public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    } // setAnimStyle

    public void addActionItemView(MyQuickActionItemView actionItem ) {

        String title_2 = actionItem.getTooltip_2();
        final String title_2_final = title_2;
        Drawable icon = actionItem.getIcon();

        View container = inflater.inflate(
                R.layout.quickaction_action_item, null);

        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);

        // Storing the inflated container and icon view on the item lets holders of it, such as
        // callers of getActionItem, reach its views later.
        final MyQuickActionItemView theActionItem = actionItem;
        theActionItem.containerView = container;
        theActionItem.containerImageView = img;

        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams_0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The icon box is the default icon size plus the image padding, then scaled; e.g. a 48 px
        // default, 8 px padding per side and a multiplier of 1.5 give (48+16)*1.5 = 96 px.
        layoutParams_0.width = SpecUtil.getDefaultIconWidth();
        layoutParams_0.height = SpecUtil.getDefaultIconHeight();

        layoutParams_0.width += img.getPaddingLeft() + img.getPaddingRight();
        layoutParams_0.height += img.getPaddingTop() + img.getPaddingBottom();

        layoutParams_0.width = (int) (((float) layoutParams_0.width) * SpecUtil.getIconSizeMultiplier());
        layoutParams_0.height = (int) (((float) layoutParams_0.height) * SpecUtil.getIconSizeMultiplier());
        img.setLayoutParams(layoutParams_0);

        if (title_2 != null) {
            text.setText(title_2);
        } else {
            text.setVisibility(View.GONE);
        }

        // Captured per item, so each click reports its own 0-based add order, which matches its
        // index in mActionItemList.
        final int childPos = mChildPos;

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A registered item listener takes priority; the item's own click handler runs
                // only when none is set.
                if (mListener != null) {
                    mListener.onItemClick(theActionItem.getCode(), childPos);
                } else {
                    theActionItem.callOnClick();
                }

                // Dismissal is posted so that it runs after this click handling returns.
                MyUtil.post(() -> dismiss());

            }
        });

        container.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning false for an empty title leaves the long press unconsumed, so no toast
                // is shown.
                if (MyUtil.isEmpty(title_2_final)) {
                    return false;
                }

                MyUtil.myToast(container.getContext(), title_2_final + "  ", true);
                return true;
            }
        });

        container.setFocusable(false);
        container.setClickable(true);

        // The index mChildPos+1 keeps the track's first child ahead of all items and places each
        // new item after the one added before it.
        mTrackViewGroup.addView(container, mChildPos+1);
        mActionItemList.add(actionItem);

        mChildPos++;
    } // addActionItemView

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mListener = listener;
    } // setOnActionItemClickListener

    public void show (View anchor) {
        preShow();

        int xPos, yPos;

        mDidAction = false;

        int[] location = new int[2];
        int rootWidth = 0;

        rootWidth = mWindowManager.getDefaultDisplay().getWidth();

        //automatically get X coord of popup (top left)

        mTrackViewGroup.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupWidth = mTrackViewGroup.getMeasuredWidth();
        // The popup width is set only when the track fits on screen; otherwise the width used for
        // placement is capped at the screen width.
        if (popupWidth < rootWidth)
            mPopupWindow.setWidth(popupWidth);
        else
            popupWidth = rootWidth;

        mRootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupHeight = mRootView.getMeasuredHeight();
        int popupWidth2 = mRootView.getMeasuredWidth();
        // A measured root width above 200000 falls back to the track width computed above.
        if (popupWidth2 > 200000)
            popupWidth2 = popupWidth;

        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        // The popup goes above the anchor only when its full height fits between the screen top
        // and the anchor.
        boolean onTop = (popupHeight <= anchorRect.top);

        // --- horizontal ----------------------
        xPos = anchorRect.left;

        // On right overflow, the popup's right edge is aligned with the anchor's right edge; e.g.
        // screen 1080, anchor 900–1000 and width 400 give 1300 > 1080, so xPos becomes 600.
        if ((xPos + popupWidth2) > rootWidth) {
            xPos = anchorRect.right - popupWidth2;
        }

        // --- vertical ----------------------
        if (onTop) {
            yPos	= anchorRect.top - popupHeight;
        } else {
            yPos = anchorRect.bottom;
        }

        if (xPos < 0) {
            xPos = 0;
        }

        if (yPos < 0) {
            yPos = 0;
        }

        // The arrow offset is measured from the popup's left edge; in the example above, an anchor
        // centre of 950 minus 600 gives 350.
        int dxArrow = anchorRect.centerX() - xPos;

        // ---------------------
        showArrow(((onTop) ? R.id.arrow_down : R.id.arrow_up), dxArrow);

        // The animation style has to be set before showAtLocation for it to apply to this showing.
        setAnimationStyle(rootWidth, anchorRect.centerX(), onTop);
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY , xPos, yPos);

        if (animateTrack)
            mTrackViewGroup.startAnimation(mTrackAnimation);

        dismissTime = 0;
        lastMyQuickPopupWindow = this;

    } // show

    /**
     * For ANIM_AUTO, the screen is split into quarters by the arrow's left edge; e.g. a width of
     * 1080 gives 270, so arrowPos ≤ 270 is left, below 810 is centre, and anything else is right.
     * An unknown animStyle leaves the current style unchanged.
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        int arrowPos = requestedX - mArrowUpImageView.getMeasuredWidth()/2;

        switch (animStyle) {
            case ANIM_GROW_FROM_LEFT:
                mPopupWindow.setAnimationStyle(onTop? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                break;

            case ANIM_GROW_FROM_RIGHT:
                mPopupWindow.setAnimationStyle(onTop? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                break;

            case ANIM_GROW_FROM_CENTER:
                mPopupWindow.setAnimationStyle(onTop? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                break;

            case ANIM_AUTO:
                if (arrowPos <= screenWidth /4) {
                    mPopupWindow.setAnimationStyle(onTop? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                } else if (arrowPos > screenWidth /4 && arrowPos < 3 * (screenWidth/4)) {
                    mPopupWindow.setAnimationStyle(onTop? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                } else {
                    mPopupWindow.setAnimationStyle(onTop? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                }

                break;
        } // switch

    } // setAnimationStyle

    private void showArrow(int whichArrow, int requestedX) {
        final View showArrow = (whichArrow == R.id.arrow_up) ? mArrowUpImageView : mArrowDownImageView;
        final View hideArrow = (whichArrow == R.id.arrow_up) ? mArrowDownImageView : mArrowUpImageView;

        // Both arrows are positioned using the up arrow's measured width.
        final int arrowWidth = mArrowUpImageView.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();

        // Shifting by half the arrow width centres the arrow on requestedX.
        param.leftMargin = requestedX - arrowWidth / 2;

        // INVISIBLE rather than GONE keeps the hidden arrow's space in the layout.
        hideArrow.setVisibility(View.INVISIBLE);
    } // showArrow

    // setOnDismissListener
    public void setOnDismissListener(MyQuickPopupWindow.OnDismissListener listener) {
        // Registers this object with the parent so that onDismiss below runs, and keeps the
        // caller's listener to forward to.
        setOnDismissListener(this);
        mDismissListener = listener;
    } // setOnDismissListener

    // onDismiss
    public void onDismiss() {
        super.onDismiss();

        // The parent handler runs first; the caller's listener is then notified only while
        // mDidAction is false.
        if (!mDidAction && mDismissListener != null) {
            mDismissListener.onDismiss();
        }

    } // onDismiss

    /**
     * actionCode comes from the clicked item's getCode, and pos is its 0-based add order.
     */
    public interface OnActionItemClickListener {
        public abstract void onItemClick(String actionCode, int pos);
    }

    public interface OnDismissListener {
        public abstract void onDismiss();
    }

} // class MyQuickPopupWindow
