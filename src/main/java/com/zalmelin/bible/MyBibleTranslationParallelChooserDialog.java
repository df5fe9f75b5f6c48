/*
 * Lets the user fill up to four translation slots, then passes them with a display mode to a
 * listener supplied by the caller. Each slot button opens a single-translation chooser with this
 * dialog as its listener, and lastPopup records which slot the answer belongs to. Clear buttons
 * empty a slot. After each change, setOnButtonEnable shows OK or shows Parallel and Compare,
 * depending on how many slots are filled. Confirming moves the filled slots to the front, picks
 * mode 0, 1 or 2, calls the listener and closes the dialog.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

/**
 * Acts as its own chooser listener, so that answers from the single-translation chooser come back
 * here and can be routed into the slot that asked for them.
 */
public class MyBibleTranslationParallelChooserDialog extends MyDialog implements MyBibleTranslationParallelChooserListener{

    /**
     * Receives the final mode and slots; when it is null, confirming only closes the dialog.
     */
    private MyBibleTranslationParallelChooserListener myBibleParallelChooserDialogListener;
    private Context context;
    /**
     * Mode given by the caller; okParallelCompareButtonClicked overwrites it before reporting.
     */
    private int parallelType;
    /**
     * Translation name per slot, where null means the slot is empty; getBibleCount, fix and the
     * mode choice all rely on that null test.
     */
    private String bibleType1;
    private String bibleType2;
    private String bibleType3;
    private String bibleType4;

    private Button okButton;
    private Button parallelButton;
    private Button compareButton;

    private MyToolBarButton cancelButton;
    private Button bible1Button;
    private Button bible2Button;
    private Button bible3Button;
    private Button bible4Button;
    private MyToolBarButton clear1Button;
    private MyToolBarButton clear2Button;
    private MyToolBarButton clear3Button;
    private MyToolBarButton clear4Button;
    /**
     * Slot (1 to 4) that last opened the chooser; while it is still 0, a chooser answer fills no
     * slot.
     */
    private int lastPopup = 0;

    public MyBibleTranslationParallelChooserDialog(
            Context context, 
            MyBibleTranslationParallelChooserListener myBibleParallelChooserDialogListener,
            int parallelType,
            String bibleType1, String bibleType2, 
            String bibleType3, String bibleType4) 
    throws Throwable{
        super(context);
        
        this.context = context;
        this.myBibleParallelChooserDialogListener = myBibleParallelChooserDialogListener;
        this.parallelType = parallelType;
        this.bibleType1 = bibleType1;
        this.bibleType2 = bibleType2;
        this.bibleType3 = bibleType3;
        this.bibleType4 = bibleType4;

        setDesignedDialog();
        setTitle(MyUtil.translate(R.string.Translation_chooser));
        
        okButton = new MyButtonBlue(context);        
        okButton.setText(MyUtil.translate(R.string.Ok));
        okButton.setOnClickListener(
                view -> {
                    try {
                        okParallelCompareButtonClicked(false);
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
        );        

        parallelButton = new MyButtonBlue(context);
        parallelButton.setText(MyUtil.translate(R.string.Parallel));
        parallelButton.setOnClickListener(
                view -> {
                    try {
                        okParallelCompareButtonClicked(true);
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
        );
        
        compareButton = new MyButtonBlue(context);
        compareButton.setText(MyUtil.translate(R.string.Compare));
        compareButton.setOnClickListener(
                view -> {
                    try {
                        okParallelCompareButtonClicked(false);
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
        );

        
        cancelButton = new MyToolBarButton(context);
        cancelButton.setText(MyUtil.translate(R.string.Cancel));
        cancelButton.setOnClickListener(view -> dismiss());
        cancelButton.setImageDrawable(SpecUtil.getCancelIcon());

        addDialogButton(okButton);
        addDialogButton(parallelButton);
        addDialogButton(compareButton);

        
        LinearLayout.LayoutParams cancelParam = 
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero weight keeps the cancel button at its wrapped size instead of taking spare width in
        // the button row.
        cancelParam.weight = 0.0f;
        cancelParam.topMargin = SpecUtil.dpToPx(4.0f);
        cancelParam.bottomMargin = SpecUtil.dpToPx(2.0f);
        cancelParam.leftMargin = SpecUtil.dpToPx(2.0f);
        cancelParam.rightMargin = SpecUtil.dpToPx(5.0f);
        SpecUtil.fillIconResizeParam(cancelParam, cancelButton);
        
        addDialogButton(cancelButton, cancelParam);
        
        LinearLayout layout = 
                SpecUtil.loadLayoutFromXML(
                        R.layout.layout_bible_translation_parallel_chooser_dialog);
        
        layout.setBackgroundColor(FontProperty.getProgramBackground());
        
        bible1Button = (Button) layout.findViewById(R.id.bible1Button);
        bible1Button.setText(bibleType1 == null ? "   " : bibleType1);
        // Slot handlers are declared to throw Throwable, so each click wraps the call and shows
        // any error through msgError.
        bible1Button.setOnClickListener(
                view -> {
                    try {
                        bible1ButtonClicked();
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
        );
        bible1Button.setMinimumWidth(100);
        
        bible2Button = (Button) layout.findViewById(R.id.bible2Button);
        bible2Button.setText(bibleType2 == null ? "   " : bibleType2);
        bible2Button.setOnClickListener(
                view -> {
                    try {
                        bible2ButtonClicked();
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
                );
        bible2Button.setMinimumWidth(100);
        
        bible3Button = (Button) layout.findViewById(R.id.bible3Button);
        bible3Button.setText(bibleType3 == null ? "   " : bibleType3);
        bible3Button.setOnClickListener(
                view -> {
                    try {
                        bible3ButtonClicked();
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
                );
        bible3Button.setMinimumWidth(100);

        
        bible4Button = (Button) layout.findViewById(R.id.bible4Button); 
        bible4Button.setText(bibleType4 == null ? "   " : bibleType4);
        bible4Button.setOnClickListener(
                view -> {
                    try {
                        bible4ButtonClicked();
                    } catch (Throwable e) {
                        MyUtil.msgError(e);
                    }
                }
                );
        bible4Button.setMinimumWidth(100);

        
        clear1Button = (MyToolBarButton) layout.findViewById(R.id.clear1Button); 
        clear1Button.setText(MyUtil.translate(R.string.Clear));
        // Clear handlers throw nothing checked, so unlike the slot buttons they need no try/catch.
        clear1Button.setOnClickListener(view -> clear1ButtonClicked());
        clear1Button.setImageDrawable(SpecUtil.getDeleteIcon());
        SpecUtil.fillIconResizeParam2(clear1Button, 0.8f);

        
        clear2Button = (MyToolBarButton) layout.findViewById(R.id.clear2Button); 
        clear2Button.setText(MyUtil.translate(R.string.Clear));
        clear2Button.setOnClickListener(view -> clear2ButtonClicked());
        clear2Button.setImageDrawable(SpecUtil.getDeleteIcon());
        SpecUtil.fillIconResizeParam2(clear2Button, 0.8f);

        
        clear3Button = (MyToolBarButton) layout.findViewById(R.id.clear3Button); 
        clear3Button.setText(MyUtil.translate(R.string.Clear));
        clear3Button.setOnClickListener(view -> clear3ButtonClicked());
        clear3Button.setImageDrawable(SpecUtil.getDeleteIcon());
        SpecUtil.fillIconResizeParam2(clear3Button, 0.8f);
        

        clear4Button = (MyToolBarButton) layout.findViewById(R.id.clear4Button); 
        clear4Button.setText(MyUtil.translate(R.string.Clear));
        clear4Button.setOnClickListener(view -> clear4ButtonClicked());
        clear4Button.setImageDrawable(SpecUtil.getDeleteIcon());
        SpecUtil.fillIconResizeParam2(clear4Button, 0.8f);

        
        addDialogContent(layout);

        // Sets the first button visibility from the slots passed in; for example, two non-null
        // names show Parallel and Compare.
        setOnButtonEnable();
        
        setDialogMinWidthInChars(55);
    }
    
    /**
     * Counts the filled slots. With 0, all three confirm buttons are hidden. With 1, only OK
     * shows. With 2 to 4, Parallel and Compare show and OK is hidden. Example: slots (A, null, C,
     * null) give a count of 2, so Parallel and Compare show.
     */
    public void setOnButtonEnable() {
        int bibleCount = getBibleCount();
        if(bibleCount == 0) {
            okButton.setVisibility(View.GONE);
            parallelButton.setVisibility(View.GONE);
            compareButton.setVisibility(View.GONE);
        } else if(bibleCount == 1) {
            okButton.setVisibility(View.VISIBLE);
            parallelButton.setVisibility(View.GONE);
            compareButton.setVisibility(View.GONE);
        } else {
            okButton.setVisibility(View.GONE);
            parallelButton.setVisibility(View.VISIBLE);
            compareButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True exactly when setOnButtonEnable would show Parallel and Compare, that is, when two or
     * more slots are filled.
     */
    public boolean isParallel() {
        return getBibleCount() > 1;
    }
    
    /**
     * Shifts the filled slots toward slot 1 in their order and updates the labels to match. Within
     * one pass, each name moves at most one slot left. Three passes therefore cover the worst
     * case: (null, null, null, X) moves X to slot 3, then to 2, then to 1. Another trace: (null,
     * A, null, B) becomes (A, null, B, null) after the first pass and (A, B, null, null) after the
     * second.
     */
    public void fix() {
        for(int i = 0; i < 3; i++) {
            if(bibleType1 == null && bibleType2 != null) {
                bibleType1 = bibleType2;
                bibleType2 = null;
                bible1Button.setText(bibleType1);
                bible2Button.setText("");
            }

            if(bibleType2 == null && bibleType3 != null) {
                bibleType2 = bibleType3;
                bibleType3 = null;
                bible2Button.setText(bibleType2);
                bible3Button.setText("");
            }
            
            if(bibleType3 == null && bibleType4 != null) {
                bibleType3 = bibleType4;
                bibleType4 = null;
                bible3Button.setText(bibleType3);
                bible4Button.setText("");
            }
        }

    }

    /**
     * Counts non-null slots, from 0 to 4; only null is tested, so any non-null name counts as
     * filled.
     */
    public int getBibleCount() {
        int result = 0;
        if(bibleType1 != null) result++;
        if(bibleType2 != null) result++;
        if(bibleType3 != null) result++;
        if(bibleType4 != null) result++;
        return result;
    }

    /**
     * Slot 1 opens the chooser without a shareware check. lastPopup is set before opening so that
     * the answer lands in slot 1.
     */
    public void bible1ButtonClicked() throws Throwable {
        lastPopup = 1;
        AppUIUtil.openMyBibleTranslationChooserDialog(this, bibleType1, false, false);
    }
    
    public void bible2ButtonClicked() throws Throwable {
        // Slots 2 to 4 open the way to parallel or compare use, so they pass the shareware check
        // first. On refusal the slot is unchanged and lastPopup keeps its earlier value.
        if(!AppUIUtil.sharewareEnableCheck(
                MyUtil.translate(R.string.Parallel) + "/" + MyUtil.translate(R.string.Compare), bible2Button)) {
            return;
        }
        lastPopup = 2;
        AppUIUtil.openMyBibleTranslationChooserDialog(this, bibleType2, false, false);
    }

    public void bible3ButtonClicked() throws Throwable {
        if(!AppUIUtil.sharewareEnableCheck(
                MyUtil.translate(R.string.Parallel) + "/" + MyUtil.translate(R.string.Compare), bible3Button)) {
            return;
        }
        lastPopup = 3;
        AppUIUtil.openMyBibleTranslationChooserDialog(this, bibleType3, false, false);
    }

    public void bible4ButtonClicked() throws Throwable {
        if(!AppUIUtil.sharewareEnableCheck(
                MyUtil.translate(R.string.Parallel) + "/" + MyUtil.translate(R.string.Compare), bible4Button)) {
            return;
        }
        lastPopup = 4;
        AppUIUtil.openMyBibleTranslationChooserDialog(this, bibleType4, false, false);
    }

    /**
     * Empties slot 1 without moving the others up; any gap is closed by fix only when the user
     * confirms.
     */
    public void clear1ButtonClicked() {
        bibleType1 = null;
        bible1Button.setText("");
        setOnButtonEnable();
    }
    
    public void clear2ButtonClicked() {
        bibleType2 = null;
        bible2Button.setText("");
        setOnButtonEnable();
    }
    
    public void clear3ButtonClicked() {
        bibleType3 = null;
        bible3Button.setText("");
        setOnButtonEnable();
    }
    
    public void clear4ButtonClicked() {
        bibleType4 = null;
        bible4Button.setText("");
        setOnButtonEnable();
    }
    
    /**
     * isParallel is true for Parallel and false for both OK and Compare. The mode that gets
     * reported depends on the slots after fix. Example: slots (null, A, null, null) confirmed with
     * OK become (A, null, null, null), so mode 0 is reported. Slots (A, B, null, null) confirmed
     * with Compare report mode 1 once the check passes.
     */
    public void okParallelCompareButtonClicked(boolean isParallel) throws Throwable {
        if(myBibleParallelChooserDialogListener != null) {
            // Compaction comes first so that slot 1 holds a name whenever any slot does; the test
            // on slots 2 to 4 below then means two or more translations.
            fix();
            
            // 0: single translation, 2: parallel, 1: compare
            parallelType = 0;
            if(bibleType2 != null || bibleType3 != null || bibleType4 != null) {
                if(isParallel) {
                    if(!AppUIUtil.sharewareEnableCheck(
                            MyUtil.translate(R.string.Parallel) + "/" + MyUtil.translate(R.string.Compare), 
                            parallelButton)) {
                        // A refused check returns before dismiss, so the dialog stays open with
                        // its slots already compacted.
                        return;
                    }
                    parallelType = 2;
                } else {
                    if(!AppUIUtil.sharewareEnableCheck(
                            MyUtil.translate(R.string.Parallel) + "/" + MyUtil.translate(R.string.Compare), 
                            compareButton)) {
                        return;
                    }
                    parallelType = 1;
                }
                
            }
            // Reports all four slots, passing null for any left empty after compaction.
            myBibleParallelChooserDialogListener
                    .onMyBibleTranslationParallelChooserListener(
                    parallelType,
                    bibleType1, bibleType2, 
                    bibleType3, bibleType4
            );
        }
        // Also runs when no listener was supplied, so confirming closes the dialog unless a
        // shareware check refused.
        dismiss();
    }

    /**
     * Answer from the single-translation chooser that a slot button opened. Only the bibleType1
     * argument is used; parallelType and the other names are ignored. The name is copied into the
     * slot that lastPopup points to.
     */
    @Override
    public void onMyBibleTranslationParallelChooserListener(int parallelType, 
            String bibleType1,
            String bibleType2,
            String bibleType3,
            String bibleType4) {
        
        try {
            if (lastPopup == 1) {
                this.bibleType1 = bibleType1;
                bible1Button.setText(bibleType1);
            } else if (lastPopup == 2) {
                // The chosen name arrives in the first parameter, whichever slot asked for it.
                this.bibleType2 = bibleType1;
                bible2Button.setText(bibleType1);
            } else if (lastPopup == 3) {
                this.bibleType3 = bibleType1;
                bible3Button.setText(bibleType1);
            } else if (lastPopup == 4) {
                this.bibleType4 = bibleType1;
                bible4Button.setText(bibleType1);
            }
            // Refreshes visibility after each answer; for example, filling slot 2 next to slot 1
            // swaps OK for Parallel and Compare.
            setOnButtonEnable();
        } catch(Throwable t) {
            // Errors raised while applying the answer are shown here instead of reaching the
            // chooser that called back.
            MyUtil.msgError(t);
        }
    }

}
