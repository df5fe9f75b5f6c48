/*
 * Shows either a Bible verse (identified by book, chapter, verse and dbType) or a dictionary or
 * note entry (identified by rowID), styled from a MyDocument's default color, size and font, with
 * program-wide fallbacks. Text is always stored as an Editable, so the MyDocument span at its
 * start can be read back. That document's span list gives the attributes at a position, and
 * getVerseAtPos uses them to map a position to a verse through bible database rows. When a context
 * menu is requested on read-only text, the system menu is replaced by a MyMenuItem popup that the
 * layout's popup-menu interface fills. myClickAnimation draws a short growing ring or X at a text
 * offset in a popup window, then runs a callback.
 */
package com.zalmelin.bible;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Editable;
import android.text.Layout;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.db.MyBibleDb;
import com.zalmelin.dict.MyDictPanelUtil;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.MySpanDocument;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.uiutil.MyMenuItem;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyColor;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyBibleDictText extends MyTextView {

    /**
     * Kept for later UI work: it is passed to the click-animation PopupWindow and view, and to
     * lastPopupMenu.show.
     */
    Context context;
    /**
     * Supplies the change and popup-menu callbacks and the isForBubbleDialog flag, and anchors the
     * click-animation popup; setChanged and onCreateContextMenu use it without a null check, so it
     * must be set first.
     */
    public MyBibleDictTextLayout myBibleDictTextLayout;
    /**
     * Set only by the Bible constructor. It selects the BIBLE font key, the verse check before the
     * popup menu, and the BIBLEREF lookup in getVerseAtPos.
     */
    public boolean isBible = false;
    public boolean isNote = false;
    /**
     * These are also the fallback verse that getVerseAtPos returns when no BIBLE attribute is
     * found before the position.
     */
    public int book = 0, chapter = 0, verse = 0;
    public int rowID = 0;
    public String dbType;
    /**
     * Read by myInit to decide focusability and clickability, so it must be set before myInit
     * runs, as MyBibleDictTextEdit does.
     */
    public boolean isEditable = false;
    /**
     * Compared with the new value in setChanged, so the layout is notified only when the state
     * flips.
     */
    private boolean isChanged = false;
    // -1: not set yet
    private int defaultBackgroundColor = Color.WHITE;
    public boolean isEnabledTouchEventSetSelection = true;

    // ha van...
    public MyDictPanelUtil myDictPanelUtil;
    /**
     * Only the Bible constructor sets myBiblePanelUtil and only the dictionary/note constructor
     * sets myDictPanelUtil; the other one stays null.
     */
    public MyBiblePanelUtil myBiblePanelUtil;

    /**
     * Created in myInit; beforeCreateDefaultPopupMenu asks it for the text info passed to the
     * popup-menu interface.
     */
    public MyBibleDictTextUtil myBibleDictTextUtil;

    /**
     * Leaves every flag at its default and does not call myInit; a caller using this constructor
     * must initialise the view itself.
     */
    public MyBibleDictText(AppCompatActivity context) {
        super(context);
        this.context = context;
    }
    /**
     * Used by MyBibleDictTextEdit with the edit-text style attribute; the subclass sets its fields
     * and then calls myInit.
     */
    public MyBibleDictText(AppCompatActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    // view
    @Override
    protected MovementMethod getDefaultMovementMethod() {
        // Returning null keeps the read-only view without caret navigation; MyBibleDictTextEdit
        // returns ArrowKeyMovementMethod instead.
        return null;
    }
    @Override
    protected boolean getDefaultEditable() {
        // Not editable from the keyboard by default, yet setText still stores an Editable buffer
        // so spans can be changed in code.
        return false;
    }

    /**
     * Bible constructor: fields are set before myInit because myInit reads isBible (font choice)
     * and isEditable, which stays false here.
     */
    public MyBibleDictText(Context context, MyBibleDictTextLayout myBibleDictTextLayout, MyDocument myDocument, String dbType, int book, int chapter, int verse, MyBiblePanelUtil myBiblePanelUtil) throws Throwable {
        super(context);

        this.context = context;
        this.myBibleDictTextLayout = myBibleDictTextLayout;
        this.dbType = dbType;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
        isBible = true;
        this.myBiblePanelUtil = myBiblePanelUtil;

        myInit(myDocument);
    }

    /**
     * Dictionary or note constructor: rowID identifies the entry in the dbType database, and book,
     * chapter and verse stay 0.
     */
    public MyBibleDictText(Context context, MyBibleDictTextLayout myBibleDictTextLayout, MyDocument myDocument, int rowID, String dbType, boolean isNote, MyDictPanelUtil myDictPanelUtil) throws Throwable {
        super(context);

        this.context = context;
        this.myBibleDictTextLayout = myBibleDictTextLayout;
        isBible = false;
        this.isNote = isNote;
        this.rowID = rowID;
        this.dbType = dbType;
        this.myDictPanelUtil = myDictPanelUtil;

        myInit(myDocument);
    }

    /**
     * Order matters. The util is created first, then interactivity from isEditable, then colors,
     * padding, text size and font. Any document default equal to -1 means "not given" and falls
     * back to the program setting.
     */
    public void myInit(MyDocument myDocument) throws Throwable {
        myBibleDictTextUtil = new MyBibleDictTextUtil(this);
        if (isEditable) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            setClickable(true);
            setLongClickable(true);
        }
        else {
            setFocusable(false);
            setFocusableInTouchMode(false);
            setClickable(false);
            setLongClickable(false);
        }
        // The cursor is switched on here, but it only shows when the view is focusable, which
        // happens in the editable subclass.
        setCursorVisible(true);
        if (!SpecUtil.isNightMode()) {
            setHighlightColor(Color.GREEN);
        } else {
            setHighlightColor(Color.parseColor("#87ffff"));
        }

        // Document colors are applied first, so the fallbacks below fill in only what the document
        // left at -1.
        if (myDocument != null) {
            if (myDocument.defaultFOREGROUND != -1) {
                setMyDefaultTextColor(myDocument.defaultFOREGROUND);
            }
            if (myDocument.defaultBACKGROUND != -1) {
                setMyDefaultBackgroundColor(myDocument.defaultBACKGROUND);
            }
        }
        // Still null when the document gave no foreground, so the program foreground is used.
        if (defaultTextColors == null) {
            int foregroundColor = FontProperty.getProgramForeground();
            if (myDocument != null && myDocument.defaultFOREGROUND != -1) {
                foregroundColor = myDocument.defaultFOREGROUND;
            }
            defaultTextColors = getMyTextColor(foregroundColor);
        }
        // Example: with no document background the field is still WHITE (-1), so the program
        // background is stored. A document background of opaque black would have been kept
        // instead.
        if (defaultBackgroundColor == -1) {
            int backgroundColor = FontProperty.getProgramBackground();
            setMyDefaultBackgroundColor(backgroundColor);
        }
        setTextColor(defaultTextColors);

        // In day mode an editable view keeps the background from its edit-text style; in every
        // other case the resolved default color is painted.
        if (!isEditable || SpecUtil.isNightMode()) {
            setBackgroundColor(defaultBackgroundColor);
        }

        // Keeps 4dp side padding for read-only text; the editable subclass replaces it afterwards
        // with 8dp on all sides.
        setPadding(SpecUtil.dpToPx(4), 0, SpecUtil.dpToPx(4), 0);

        loadMySize(myDocument);
        loadMyFontName(myDocument);

        // standard, hogy szavak részei legyenek csak egy szaváért
        setHyphenationFrequency(1);
    }

    /**
     * Same as setChanged(b, false): the layout is notified only on a real state change.
     */
    public void setChanged(boolean b) {
        setChanged(b, false);
    }
    /**
     * Posts notifyEditTextChanged when the flag flips either way, or always when forceNotify is
     * true. Because the call is posted, the listener runs after isChanged has taken the new value.
     * Example: typing three characters posts once for the first and nothing for the next two.
     */
    public void setChanged(boolean b, boolean forceNotify) {
        if (b) {
            if (!isChanged || forceNotify) {
                MyUtil.post(() -> {
                    try {
                        if (myBibleDictTextLayout.myBibleDictTextEditChangedInterface != null) {
                            myBibleDictTextLayout.myBibleDictTextEditChangedInterface.notifyEditTextChanged();
                        }
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
            }
        } else {
            if (isChanged || forceNotify) {
                MyUtil.post(() -> {
                    try {
                        if (myBibleDictTextLayout.myBibleDictTextEditChangedInterface != null) {
                            myBibleDictTextLayout.myBibleDictTextEditChangedInterface.notifyEditTextChanged();
                        }
                    } catch (Throwable th) {
                        MyUtil.msgError(th);
                    }
                });
            }
        }
        // Assigned after the checks so they compare against the previous value.
        isChanged = b;
    }

    public boolean isChanged() {
        return isChanged;
    }

    /**
     * Stays null until a document foreground or the myInit fallback sets it.
     */
    private ColorStateList defaultTextColors;
    public void setMyDefaultTextColor(int color) {
        defaultTextColors = getMyTextColor(color);
    }
    public ColorStateList getMyDefaultTextColor() {
        return defaultTextColors;
    }
    /**
     * Builds a two-entry list: enabled+focused, then the empty state set, which matches every
     * state. Both entries hold the same color, so the text color never changes with state. The
     * empty entry must stay last, since the first matching entry wins.
     */
    public static ColorStateList getMyTextColor(int color) {
        ColorStateList colorStateList;
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{}
        };
        int[] colors = new int[]{
                color,
                color
        };

        colorStateList = new ColorStateList (states, colors);
        return colorStateList;
    }

    /**
     * Only stores the color; myInit applies it with setBackgroundColor, so a change after myInit
     * needs its own call.
     */
    public void setMyDefaultBackgroundColor(int color) {
        defaultBackgroundColor = color;
    }
    public int getMyDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    /**
     * Uses the document font size, else the program font size; -1 means unset. The size is applied
     * in dip units, so the system font-scale setting does not enlarge it.
     */
    public void loadMySize(MyDocument myDocument) throws Throwable {

        Integer iSize = null;
        if (myDocument != null) {
            iSize = myDocument.defaultFONTSIZE;
        }
        if (iSize == null || iSize == -1) {
            iSize = FontProperty.getProgramFontSize();
        }

        if (iSize != null && iSize != -1) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, iSize);
        }
    }

    /**
     * Tries the document font first, then the program font under the "BIBLE" or "DICT_DESCRIPTION"
     * key depending on isBible, then "Serif". If every lookup returns null, the current typeface
     * stays.
     */
    public void loadMyFontName(MyDocument myDocument) throws Throwable {
        Typeface typeface = null;
        if (myDocument != null && myDocument.defaultFONTNAME != null) {
            typeface = MyDocument.getFont(myDocument.defaultFONTNAME);
        }
        if (typeface == null) {
            if (isBible) {
                typeface = MyDocument.getFont(FontProperty.getFontName("BIBLE", ""));
            } else {
                typeface = MyDocument.getFont(FontProperty.getFontName("DICT_DESCRIPTION", ""));
            }
        }
        if (typeface == null) {
            typeface = MyDocument.getFont("Serif");
        }

        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    @Override
    public Editable getText() {
        // Normally setText has already stored an Editable, so this returns the live buffer. A
        // wrapped non-Editable is only a new copy, and edits to it would not reach the view.
        CharSequence sp = super.getText();
        if (!(sp instanceof Editable)) {
            sp = Editable.Factory.getInstance().newEditable(sp);
        }
        Editable ed = (Editable) sp;
        return ed;
    }

    /**
     * Forces the EDITABLE buffer type whatever type is requested, so getText returns the live
     * buffer and getMyDocument can find the span attached to it.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // always stored as editable text
        if (!(text instanceof Editable)) {
            text = Editable.Factory.getInstance().newEditable(text);
        }
        super.setText(text, BufferType.EDITABLE);
    }

    /**
     * Returns the first MyDocument span overlapping the range 0..1, which is where the document
     * span is expected to sit, or null when none is found.
     */
    public MyDocument getMyDocument() {
        MyDocument myDocument = null;
        Editable editable = getText();
        Object[] o = editable.getSpans(0, 1, MyDocument.class);

        int i = 0;
        for (; i < o.length; i++) {
            if (o[i] instanceof MyDocument) {
                myDocument = (MyDocument)o[i];
                break;
            }
        }

        return myDocument;
    }
    /**
     * Collects the type and value of each document span that either contains start (spanStart <=
     * start < spanEndPlus1) or lies wholly inside start..end. Example: a span with spanStart 10
     * and spanEndPlus1 15 matches the query (12,12) by the first test and (5,20) by the second,
     * but not (15,15).
     */
    public SimpleAttributeSet getSimpleAttributeSet(int start, int end) {
        SimpleAttributeSet simpleAttributeSet = new SimpleAttributeSet();
        MyDocument myDocument = getMyDocument();
        if (myDocument != null) {
            for (int i = 0; i < myDocument.mySpanV.size(); i++) {
                MySpanDocument mySpanDocument = (MySpanDocument) myDocument.mySpanV.get(i);
                if ((start >= mySpanDocument.spanStart && start < mySpanDocument.spanEndPlus1) ||
                        (mySpanDocument.spanStart >= start && mySpanDocument.spanEndPlus1 <= end)) {
                    simpleAttributeSet.addAttribute(mySpanDocument.type, mySpanDocument.value);
                }
            }
        }
        return simpleAttributeSet;
    }

    // menu

    public MyMenuItem lastPopupMenu;

    /**
     * Clears the tag, then fetches the text info; the font name is kept only for Hebrew Bible
     * text. For Bible text with no resolved verse (null or -1) it returns before calling the
     * popup-menu interface. lastPopupMenu must already exist; the method always returns false and
     * reports errors.
     */
    public boolean beforeCreateDefaultPopupMenu() {

        lastPopupMenu.popupMenuTag = null;
        try {
            MyTextInfo textInfo = myBibleDictTextUtil.getMyTextInfo();
            if (!(isBible && textInfo.bible != null && textInfo.bible.isHebrewLanguage())) {
                textInfo.fontNameStr = null;
            }

            if (isBible && (textInfo.verseParam == null || textInfo.verseParam.verse == -1)) {
                return false;
            }

            if (myBibleDictTextLayout.myBibleDictTextPopupMenuInterface != null) {
                myBibleDictTextLayout.myBibleDictTextPopupMenuInterface.beforeCreateDefaultPopupMenu(this, textInfo);
            }

        } catch (Throwable th) {
            MyUtil.msgError(th);
        }

        return false;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * In a bubble dialog the standard menu is used. Otherwise reading, highlighting and scrolling
     * are stopped, and read-only text gets the MyMenuItem popup instead of the system menu, while
     * editable text falls through to the default menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu) {

        try {
            if(myBibleDictTextLayout.isForBubbleDialog){
                if (menu != null) {
                super.onCreateContextMenu(menu);
            }
            return;
        }

        AppUIUtil.stopReading();
        AppUIUtil.closeHighlight();
        AppUIUtil.stopScroll();

        // A new popup is built on each request, and the popup-menu interface adds its items to it
        // through addNewMenuItemToLastMenu.
        lastPopupMenu = new MyMenuItem();
        if (!isEditable) {
            beforeCreateDefaultPopupMenu();
            // The title comes from this view's book, chapter and verse fields, which the
            // dictionary/note constructor leaves at 0.
            String title = MyBookUtil.getBookVerseName(book, chapter, verse);
            if (lastPopupMenu.popupMenuTag != null) {
                title += " (" + lastPopupMenu.popupMenuTag + ")";
            }
            if (menu != null) {
                menu.setHeaderTitle(title);
            }
            if (menu != null) {
                // Cleared so that only the custom popup appears, not system menu entries.
                menu.clear();
            }

            lastPopupMenu.setText(title);

            lastPopupMenu.show(context);

            return;
        }

        super.onCreateContextMenu(menu);
        } catch(Throwable th){
            MyUtil.msgError(th);
        }
    }

    /**
     * Only valid while lastPopupMenu exists, that is during or after onCreateContextMenu on
     * read-only text.
     */
    public MyMenuItem addNewMenuItemToLastMenu() {
        return lastPopupMenu.addMenuItem();
    }

    public MyMenuItem addNewSubMenuItemTo(MyMenuItem item) {
        return item.addMenuItem();
    }

    /**
     * Walks back from pos to the nearest position carrying a BIBLE attribute, whose values are
     * dbType and a rowID. It reads book, chapter and verse from that row of the bible database. If
     * pos drops below 0, or the database is not found, it returns this view's own verse with a
     * null module code.
     */
    public VerseParam getVerseAtPos(int pos) throws Throwable {
        while(pos >= 0) {
            SimpleAttributeSet simpleAttributeSet = getSimpleAttributeSet(pos, pos);
            MyVector myV = MyBibleDictTextUtil.getMyAttributeValues(simpleAttributeSet, "BIBLE");

            if (myV.size() == 0) {

                // leolvassuk a BIBLEREF-ből, ha változó felirat komponensben hívjuk

                if(!isBible || myBibleDictTextLayout == null || !myBibleDictTextLayout.isForBubbleDialog){
                    pos--;
                    continue;
                }

                myV = MyBibleDictTextUtil.getMyAttributeValues(simpleAttributeSet, "BIBLEREF");
                if (myV.size() == 0) {
                    pos--;
                    continue;
                }

                VerseParam refVerseParam = new VerseParam();
                // The BIBLEREF value is parsed as a verse string and returned directly, without a
                // database lookup.
                refVerseParam.setVerseParamInternalString((String) myV.get(0), true);
                return refVerseParam;
            }

            // bibliákban azonosítás
            String dbType = (String) myV.get(0);
            MyBibleDb bibleDb = MyDbUtil.getBibleDb(dbType);
            String rowIDStr = (String) myV.get(1);
            // Only the part before the first ';' is the row id. Example: "123;5" becomes "123" and
            // then 123.
            int spaceI = rowIDStr.indexOf(";");
            if (spaceI != -1) {
                rowIDStr = rowIDStr.substring(0, spaceI);
            }
            int rowID = MyUtil.stringToInt(rowIDStr);
            if (bibleDb != null) {
                int bookCode = (int) bibleDb.itemDS.getIntegerValueAt(rowID, "BOOK");
                int chapter = (int) bibleDb.itemDS.getIntegerValueAt(rowID, "CHAPTER");
                int verse = (int) bibleDb.itemDS.getIntegerValueAt(rowID, "VERSE");
                return new VerseParam(bookCode, chapter, verse, bibleDb.getBibleModuleCode());
            }
            // A missing database ends the search at once and falls through to the view's own verse
            // instead of searching further back.
            break;
        }
        return new VerseParam(book, chapter, verse, null);
    }

    /**
     * Holds the animated shape; ObjectAnimator finds setWidth and setHeight by the property names
     * "width" and "height". Drawing uses the separate paint set through setPaint, not the shape
     * drawable's own paint.
     */
    public class ShapeHolder {
        private float x = 0, y = 0;
        private ShapeDrawable shape;
        private int color = 0;
        private RadialGradient gradient;
        private float alpha = 1f;
        private Paint paint;
        public ShapeHolder(ShapeDrawable shape) {
            this.shape = shape;
        }
        public void setPaint(Paint paint) {
            this.paint = paint;
        }
        public Paint getPaint() {
            return paint;
        }
        public void setX(float x) {
            this.x = x;
        }
        public float getX() {
            return x;
        }
        public void setY(float y) {
            this.y = y;
        }
        public float getY() {
            return y;
        }
        public void setShape(ShapeDrawable shape) {
            this.shape = shape;
        }
        public ShapeDrawable getShape() {
            return shape;
        }
        public int getColor() {
            return color;
        }
        public void setColor(int color) {
            getShape().getPaint().setColor(color);
            this.color = color;
        }
        public void setGradient(RadialGradient gradient) {
            this.gradient = gradient;
        }
        public RadialGradient getGradient() {
            return gradient;
        }
        /**
         * Maps 0..1 to 0..255 with rounding; for example 0.5 becomes 128.
         */
        public void setAlpha(float alpha) {
            this.alpha = alpha;
            shape.setAlpha((int) (alpha * 255f + .5f));
        }
        public float getAlpha() {
            return alpha;
        }

        public float getWidth() {
            return getShape().getShape().getWidth();
        }
        /**
         * Resizes only the width and keeps the current height; setHeight does the reverse.
         */
        public void setWidth(float width) {
            getShape().getShape().resize(width, getShape().getShape().getHeight());
        }
        public float getHeight() {
            return getShape().getShape().getHeight();
        }
        public void setHeight(float height) {
            getShape().getShape().resize(getShape().getShape().getWidth(), height);
        }
    }
    /**
     * Centers a 42x42 popup on the character at selStart. Horizontally the point is x1 + xSize/2
     * in window coordinates, and vertically baseline + ascent (the line top, since ascent is
     * negative) + lineHeight/2. The 15 + 4 subtracted equals the drawing center 19 used in onDraw.
     */
    public void myClickAnimation(int selStart, Runnable runnable, boolean isCircle) {
        try {
            int[] startPoint = new int[2];

            getLocationInWindow(startPoint);

            Rect textViewRect = new Rect();
            textViewRect.left = startPoint[0];
            textViewRect.top = startPoint[1];
            textViewRect.right = textViewRect.left + getWidth();
            textViewRect.bottom = textViewRect.top + getHeight();

            Layout layout = getLayout();

            int line = layout.getLineForOffset(selStart);
            int baseline = layout.getLineBaseline(line);
            int ascent = layout.getLineAscent(line);
            float x1 = layout.getPrimaryHorizontal(selStart);
            Rect bounds = new Rect();
            getPaint().getTextBounds("x", 0, "x".length(), bounds);
            int xSize = Math.abs(bounds.right - bounds.left);
            int left1 = (int)(textViewRect.left + x1 - 15 - 4 + xSize / 2);
            int top1 = (int)((float)textViewRect.top + baseline + ascent - 15 - 4 + getLineHeight() / 2);

            MyClickAnimationView clickAnimView = new MyClickAnimationView(context);

            PopupWindow popupwindow = new PopupWindow(context);
            popupwindow.setContentView(clickAnimView);
            // Size 42 leaves room around the center (19,19) for the ball, which grows to 30 with a
            // 4px stroke.
            popupwindow.update(0, 0, 42, 42);

            clickAnimView.popupWindow = popupwindow;
            clickAnimView.runnable = runnable;
            clickAnimView.isCircle = isCircle;

            // Clipping is disabled so the popup can sit at a screen edge, and a null background
            // leaves only the drawn shape visible.
            popupwindow.setClippingEnabled(false);
            popupwindow.setBackgroundDrawable(null);
            popupwindow.showAtLocation(myBibleDictTextLayout, Gravity.TOP | Gravity.LEFT, left1, top1);
            clickAnimView.startAnimation();
        } catch (Throwable th) {
            MyUtil.msgError(th);
        }
    }

    /**
     * Grows the ball from 1 to 30 in width and height over DURATION/2 (100 ms) with deceleration.
     * It redraws on each frame, and at the end dismisses its popup and posts the runnable.
     */
    private class MyClickAnimationView extends View implements ValueAnimator.AnimatorUpdateListener,
            Animator.AnimatorListener{

        private static final int START_BALL_SIZE = 1;
        public static final int MAX_BALL_SIZE = 30;
        private static final int strokeWidth = 4;

        private static final int DURATION = 200;

    private ShapeHolder ball = null;
        private Animator bounceAnim = null;
        public PopupWindow popupWindow;
        public Runnable runnable;
        private RectF ovalRect = new RectF();

        public boolean isCircle = true;

        public MyClickAnimationView(Context context) {
            super(context);
            createBall(0, 0);
        }

        private void createAnimation() {
            // Built once; a second startAnimation reuses and restarts the same set.
            if (bounceAnim == null) {
                PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofFloat("width", ball.getWidth(), MAX_BALL_SIZE);
                PropertyValuesHolder pvhTop = PropertyValuesHolder.ofFloat("height", ball.getHeight(), MAX_BALL_SIZE);

                ObjectAnimator halfBounce = ObjectAnimator.ofPropertyValuesHolder(ball, pvhLeft, pvhTop).
                        setDuration(DURATION / 2);
                halfBounce.setInterpolator(new DecelerateInterpolator());
                halfBounce.addUpdateListener(this);
                halfBounce.addListener(this);

                bounceAnim = new AnimatorSet();
                ((AnimatorSet) bounceAnim).play(halfBounce);
            }
        }

        public void startAnimation() {
            createAnimation();
            bounceAnim.start();
        }

        /**
         * The ring look comes from STROKE style with width 4, and the color depends on night mode;
         * x and y are stored but not used when drawing.
         */
        private void createBall(float x, float y) {
            OvalShape circle = new OvalShape();
            circle.resize(START_BALL_SIZE, START_BALL_SIZE);
            ShapeDrawable drawable = new ShapeDrawable(circle);
            ball = new ShapeHolder(drawable);
            ball.setX(x);
            ball.setY(y);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if (!SpecUtil.isNightMode()) {
                paint.setColor(MyColor.getColor("#77b32525"));
            } else {
                paint.setColor(MyColor.getColor("#99d1d572"));
            }
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            ball.setPaint(paint);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Translates so the oval is centered at (19,19). Example: at width 30 the shift is 4,
            // so the oval spans 4..34; the second translate undoes the shift.
            if(isCircle) {
                int offset = 19;
                canvas.translate(offset - ball.getWidth() / 2, offset - ball.getHeight() / 2);

                ovalRect.right = ball.getWidth();
                ovalRect.bottom = ball.getHeight();

                canvas.drawOval(ovalRect, ball.getPaint());

                canvas.translate(-(offset - ball.getWidth() / 2), -(offset - ball.getHeight() / 2));
            }
            else{
                // draws an X
                int offset = 19;
                // Each stroke runs from offset - width/3 to offset + width/3; at width 30 that is
                // 9 to 29.
                canvas.drawLine( offset - ball.getWidth()/3, offset - ball.getWidth()/3, offset + ball.getWidth() /3, offset + ball.getWidth() /3, ball.getPaint());
                canvas.drawLine(offset - ball.getWidth()/3, offset + ball.getWidth() /3, offset + ball.getWidth() /3, offset - ball.getWidth()/3, ball.getPaint());
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each animator frame changes the ball size, so the view is invalidated to draw it
            // again.
            invalidate();
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        /**
         * The popup is dismissed first and the callback is posted afterwards, so it runs after the
         * animation window is gone; its errors are reported, not thrown.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if(runnable != null){
                MyUtil.post(()->{
                    try {
                        runnable.run();
                    } catch(Throwable th){
                        MyUtil.msgError(th);
                    }
                });
            }
        }
        @Override
        public void onAnimationCancel(Animator animation) {
        }
        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
