/*
 * Dialog that applies bold, italic, underline and foreground or background color to a range of the
 * current text in a note edit panel. Each attribute is a three-state row that starts in its third
 * state. The two color rows hold a swatch button that opens a sample picker, and picking a color
 * checks that row. On OK the row states are gathered into one SimpleAttributeSet, and spans are
 * removed and then set over the range. The text is then marked changed.
 */
package com.zalmelin.dict;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalmelin.R;
import com.zalmelin.bible.MyBibleDictText;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.textstyle.SimpleAttributeSet;
import com.zalmelin.textstyle.StyleConstants;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyColorPickerListener;
import com.zalmelin.uiutil.MyColorSamplesDialog;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyLineView;
import com.zalmelin.uiutil.MyToolBarButton3State;
import com.zalmelin.uiutil.MyToolBarColorButton;
import com.zalmelin.util.MyUtil;

public class MyDictFormatDialog extends MyDialog {

    /**
     * Source of the text that okButtonClicked edits. Its internal sub-panel supplies the current
     * dict text.
     */
    MyStackNoteItemEditSubPanel myNoteItemEditPanel;

    Button                      okButton, cancelButton;

    MyToolBarButton3State       boldButton, italicButton, underlineButton, foregroundButton, backgroundButton;
    MyToolBarColorButton        foregroundColorButton, backgroundColorButton;

    /**
     * Character range to format. A negative value means the matching end of the text's selection
     * at OK time is used.
     */
    int start, end;

    public MyDictFormatDialog(Context context, MyStackNoteItemEditSubPanel myNoteItemEditPanel, int start, int end) throws Throwable {
        super(context);

        this.myNoteItemEditPanel = myNoteItemEditPanel;
        this.start = start;
        this.end = end;

        setDesignedDialog();
        setTitle(MyUtil.translate(R.string.Format));

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, android.graphics.Color.BLACK);

        okButton = new MyButtonBlue(context);
        okButton.setText("   " + MyUtil.translate(R.string.Ok) + "   ");
        okButton.setOnClickListener(v -> {
            try {
                okButtonClicked();
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        });

        cancelButton = new MyButtonCream(context);
        cancelButton.setText(MyUtil.translate(R.string.Cancel));
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });

        addDialogButton(okButton);
        addDialogButton(cancelButton, true);

        // Every row starts in its third state. okButtonClicked sets an attribute only when a row
        // is checked or not checked, and it skips a color row that is in its third state.
        boldButton = new MyToolBarButton3State(context, MyUtil.translate(R.string.Bold));
        boldButton.setThirdState();

        italicButton = new MyToolBarButton3State(context, MyUtil.translate(R.string.Italic));
        italicButton.setThirdState();

        underlineButton = new MyToolBarButton3State(context, MyUtil.translate(R.string.Underline));
        underlineButton.setThirdState();

        foregroundButton = new MyToolBarButton3State(context, MyUtil.translate(R.string.Bold));
        foregroundButton.setThirdState();

        foregroundButton = new MyToolBarButton3State(context, MyUtil.translate(R.string.Foreground_color));
        foregroundButton.setThirdState();

        backgroundButton = new MyToolBarButton3State(context, MyUtil.translate(R.string.Background_color));
        backgroundButton.setThirdState();

        // Swatches start from the last foreground and background colors that MyHighlight holds.
        foregroundColorButton = new MyToolBarColorButton(context, MyUtil.translate(R.string.Foreground_color), MyHighlight.getLastForegroundColor(), true);
        foregroundColorButton.setImageDrawable(SpecUtil.getEmpty32Icon());
        // The picker opens at the swatch's color. Picking a color updates and redraws the swatch
        // and checks the foreground row, so OK will apply it. Cancel changes nothing.
        foregroundColorButton.setOnClickListener(v -> {
            try {
                MyColorPickerListener colorPickerListener = new MyColorPickerListener() {
                    @Override
                    public void onColorSelected(Integer color) {
                        foregroundColorButton.setColor(color);
                        foregroundColorButton.invalidate();
                        foregroundButton.setChecked();
                    }
                    @Override
                    public void onColorCancel() {
                    }
                };
                Integer curColor = foregroundColorButton.getColor();
                // A swatch with no color opens the picker at gray.
                if (curColor == null) {
                    curColor = Color.GRAY;
                }
                MyColorSamplesDialog colorChooserDialog = new MyColorSamplesDialog(MyUtil.curContext, curColor, true, colorPickerListener);
                colorChooserDialog.show();
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        });

        backgroundColorButton = new MyToolBarColorButton(context, MyUtil.translate(R.string.Background_color), MyHighlight.getLastBackgroundColor(), true);
        backgroundColorButton.setImageDrawable(SpecUtil.getEmpty32Icon());
        backgroundColorButton.setOnClickListener(v -> {
            try {
                MyColorPickerListener colorPickerListener = new MyColorPickerListener() {
                    @Override
                    public void onColorSelected(Integer color) {
                        backgroundColorButton.setColor(color);
                        backgroundColorButton.invalidate();
                        backgroundButton.setChecked();
                    }
                    @Override
                    public void onColorCancel() {
                    }
                };
                Integer curColor = backgroundColorButton.getColor();
                if (curColor == null) {
                    curColor = Color.GRAY;
                }
                // The background picker gets false where the foreground picker gets true.
                // Otherwise the two handlers match.
                MyColorSamplesDialog colorChooserDialog = new MyColorSamplesDialog(MyUtil.curContext, curColor, false, colorPickerListener);
                colorChooserDialog.show();
            } catch (Throwable t) {
                MyUtil.msgError(t);
            }
        });

        // A new params object is made for each view, because each addView or setLayoutParams call
        // is given its own instance.
        LinearLayout.LayoutParams layoutParams = null;

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(30);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // The swatch goes inside the row, 30dp from its left neighbor. The label then gets a 4dp
        // left margin.
        foregroundButton.addView(foregroundColorButton, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(4);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        foregroundButton.textView.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(30);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        backgroundButton.addView(backgroundColorButton, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(4);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        backgroundButton.textView.setLayoutParams(layoutParams);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(7);
        layoutParams.rightMargin = SpecUtil.dpToPx(7);
        mainLayout.addView(boldButton, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(7);
        layoutParams.rightMargin = SpecUtil.dpToPx(7);
        mainLayout.addView(italicButton, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(7);
        layoutParams.rightMargin = SpecUtil.dpToPx(7);
        mainLayout.addView(underlineButton, layoutParams);

        // Thin divider between the style rows and the color rows: height 1 pixel with 10dp above
        // and below.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.height = 1;
        layoutParams.topMargin = SpecUtil.dpToPx(10);
        layoutParams.bottomMargin = SpecUtil.dpToPx(10);
        mainLayout.addView(new MyLineView(context), layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(7);
        layoutParams.rightMargin = SpecUtil.dpToPx(7);
        mainLayout.addView(foregroundButton, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(7);
        layoutParams.rightMargin = SpecUtil.dpToPx(7);
        mainLayout.addView(backgroundButton, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.0f;
        layoutParams.height = 1;
        layoutParams.topMargin = SpecUtil.dpToPx(10);
        layoutParams.bottomMargin = SpecUtil.dpToPx(10);
        mainLayout.addView(new MyLineView(context), layoutParams);

        // The rows sit in a ScrollView so all of them stay reachable when the dialog is short.
        // Weight 1 lets it fill the dialog's content area.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mainLayout);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        layoutParams.leftMargin = SpecUtil.dpToPx(10);
        layoutParams.rightMargin = SpecUtil.dpToPx(10);
        addDialogContent(scrollView, layoutParams);
    }

    /**
     * The range comes from the selection, with each end replaced on its own by a non-negative
     * start or end. For example, with start 5, end -1 and selection 2 to 9, it formats 5 to 9. If
     * there is no current text, nothing is formatted but the dialog still closes. On any Throwable
     * the error is shown and the dialog stays open.
     */
    public void okButtonClicked() {
                try {
                    MyBibleDictText bibleDictText = myNoteItemEditPanel.dictInternalSubPanel.getCurrentDictText();
                    if (bibleDictText != null) {
                        int bchar = bibleDictText.getSelectionStart();
                        int echar = bibleDictText.getSelectionEnd();
                        if (start >= 0) {
                            bchar = start;
                        }
                        if (end >= 0) {
                            echar = end;
                        }
                        MyDocument doc = new MyDocument(true);
                        // The cast needs getText to return a SpannableStringBuilder. Any other
                        // type throws, and the outer catch shows the error.
                        doc.setSpannableText((SpannableStringBuilder) bibleDictText.getText());

                        // collect the chosen styles into one attribute set
                        SimpleAttributeSet sas = new SimpleAttributeSet();
                        // For each style, checked stores true and not checked stores false. A row
                        // that is neither leaves that attribute out of sas.
                        if (boldButton.isChecked()) {
                            StyleConstants.setBold(sas, true);
                        }
                        if (boldButton.isNotChecked()) {
                            StyleConstants.setBold(sas, false);
                        }
                        if (italicButton.isChecked()) {
                            StyleConstants.setItalic(sas, true);
                        }
                        if (italicButton.isNotChecked()) {
                            StyleConstants.setItalic(sas, false);
                        }
                        if (underlineButton.isChecked()) {
                            StyleConstants.setUnderline(sas, true);
                        }
                        if (underlineButton.isNotChecked()) {
                            StyleConstants.setUnderline(sas, false);
                        }
                        // A color row that is not in its third state either applies its color or
                        // clears the color. Not checked, or checked with a null swatch color, both
                        // give null and lead to removal.
                        if (!foregroundButton.isThirdState()) {
                            Integer foregroundColor = null;
                            if (foregroundButton.isChecked()) {
                                foregroundColor = foregroundColorButton.getColor();
                            }
                            if (foregroundButton.isNotChecked()) {
                                foregroundColor = null;
                            }
                            if (foregroundColor == null) {
                                // sas_remove holds only a foreground entry, with the value
                                // Color.RED, and is used only in this removal over bchar to echar.
                                // It is never applied.
                                SimpleAttributeSet sas_remove = new SimpleAttributeSet();
                                StyleConstants.setForeground(sas_remove, Color.RED);
                                doc.removeAttributeSetSpan(sas_remove, bchar, echar);
                            } else {
                                StyleConstants.setForeground(sas, foregroundColor);
                            }
                        }
                        if (!backgroundButton.isThirdState()) {
                            Integer backgroundColor = null;
                            if (backgroundButton.isChecked()) {
                                backgroundColor = backgroundColorButton.getColor();
                            }
                            if (backgroundButton.isNotChecked()) {
                                backgroundColor = null;
                            }
                            if (backgroundColor == null) {
                                SimpleAttributeSet sas_remove = new SimpleAttributeSet();
                                StyleConstants.setBackground(sas_remove, Color.RED);
                                doc.removeAttributeSetSpan(sas_remove, bchar, echar);
                            } else {
                                StyleConstants.setBackground(sas, backgroundColor);
                            }
                        }
                        // Spans for the attributes in sas are removed over the range first, and
                        // then sas is set over the same range. When every row is in its third
                        // state, sas is empty for both calls.
                        doc.removeAttributeSetSpan(sas, bchar, echar);

                        doc.setAttributeSetSpan(sas, bchar, echar);
                        // Marks the text as changed after the spans are updated.
                        bibleDictText.setChanged(true);
                    }
                    this.dismiss();
                } catch (Throwable t) {
                    MyUtil.msgError(t);
                }

    }
}
