/*
 * Dialog that lets the user type a verse reference and jump to it in a MyBibleInternalSubPanel.
 * The constructor builds a label, a single-line edit field prefilled with the start verse's
 * display text and an OK button; pressing OK or Enter runs okButtonClicked. That method parses the
 * text, checks that the selected Bible has a row for the reference, and then fills the panel with
 * that chapter and closes the dialog. If parsing or the lookup fails, the translated "None" toast
 * is shown and the dialog stays open for another try.
 */
package com.zalmelin.bible;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyVerseInputDialog extends MyDialog {
  EditText inputTextField;
    MyButtonBlue okButton;
    VerseParam initVerseParam;
    MyBibleInternalSubPanel myBibleInternalPanel;

    /**
     * initVerseParam may be null, in which case the field starts empty.
     */
    MyVerseInputDialog(Context context, VerseParam initVerseParam,
        MyBibleInternalSubPanel myBibleInternalPanel) {
        super(context);
        this.myBibleInternalPanel = myBibleInternalPanel;
        this.initVerseParam = initVerseParam;
        setDesignedDialog();
        setTitle(MyUtil.translate("Verse_number"));

        okButton = new MyButtonBlue(context);
        okButton.setText(MyUtil.translate("Ok"));
        View.OnClickListener myOnClickListener = new View.OnClickListener() {
          public void onClick(View v) {
            okButtonClicked();
          }
        };
        okButton.setOnClickListener(myOnClickListener);
        LinearLayout.LayoutParams dialogButtonLayoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
          dialogButtonLayoutParams.topMargin = SpecUtil.dpToPx(4);
          dialogButtonLayoutParams.bottomMargin = SpecUtil.dpToPx(2);
          dialogButtonLayoutParams.leftMargin = SpecUtil.dpToPx(5);
          dialogButtonLayoutParams.rightMargin = SpecUtil.dpToPx(0);
        addDialogButton(okButton, dialogButtonLayoutParams);

        TextView titleLabel = new TextView(context);
        titleLabel.setText(MyUtil.translate("Verse"));

      inputTextField = new MyEditText(context);
      inputTextField.setImeOptions(EditorInfo.IME_ACTION_GO);
      inputTextField.setMaxLines(1);
      if (initVerseParam != null)
        inputTextField.setText(initVerseParam.getVerseParamText());
      inputTextField.setSingleLine();
      // Enter is consumed on both key down and key up, but okButtonClicked runs only on key up, so
      // one press triggers it once.
      inputTextField.setOnKeyListener(new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_ENTER) {
            try {
              if (event.getAction() == KeyEvent.ACTION_UP)
                okButtonClicked();
            } catch (Throwable t) {
              MyUtil.msgError(t);
            }
            return true;
          }
          return false;
        }
      });
      // Selecting the prefilled text lets the first keystroke replace it.
      inputTextField.selectAll();

      inputTextField.requestFocus();
      // The soft keyboard is opened 500 ms later on a posted Runnable, after focus was requested;
      // any error there goes to MyUtil.msgError instead of escaping.
      MyUtil.postDelayed(new Runnable() {
          public void run() {
            try {
              SpecUtil.showKeyboard(context, inputTextField);
            } catch (Throwable t) {
              MyUtil.msgError(t);
            }
          }
        }, 500);

        LinearLayout mLinearLayout1 = new LinearLayout(context);
        mLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams;

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // This bottom margin is in raw pixels, unlike the dpToPx margins used elsewhere in the
        // dialog.
        layoutParams.bottomMargin = 10;
        mLinearLayout1.addView(titleLabel, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinearLayout1.addView(inputTextField, layoutParams);

        LinearLayout.LayoutParams innerLayout1Params =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
        innerLayout1Params.weight = 0;
          innerLayout1Params.topMargin = SpecUtil.dpToPx(10);
          innerLayout1Params.bottomMargin = SpecUtil.dpToPx(10);
          innerLayout1Params.leftMargin = SpecUtil.dpToPx(5);
          innerLayout1Params.rightMargin = SpecUtil.dpToPx(5);
          innerLayout1Params.gravity = Gravity.TOP;
        addDialogContent(mLinearLayout1, innerLayout1Params);
        setDialogMinWidthInChars(20);
    }

    void okButtonClicked() {
        try {
            SpecUtil.hideKeyboard();

            String verseparamtext = inputTextField.getText().toString();
            // Only the first VerseParam in the split result is used; String elements are skipped,
            // and text that MyUtil.isEmpty rejects leaves newVerseParam null.
            MyVector v = MyBookUtil.splitIntoVerseRef(verseparamtext, true);
            VerseParam newVerseParam = null;
            if (!MyUtil.isEmpty(verseparamtext)) {
                for (int i = 0; i < v.size(); i++)
                    if (v.get(i) instanceof VerseParam) {
                        newVerseParam = (VerseParam)v.get(i);
                        break;
                    }
            }

          int nRow = -1;
          if (newVerseParam != null) {
            // Chapter and verse below 1 are raised to 1 for the lookup, so chapter 3 with verse 0
            // is searched as 3:1; a result of -1 means the Bible has no such row.
            nRow = myBibleInternalPanel.getSelectedBible().
                searchStartRowID(newVerseParam.book,
                    Math.max(1, newVerseParam.chapter),
                    Math.max(1, newVerseParam.verse));
          }

            // On failure the dialog stays open and the field regains focus.
            if (newVerseParam == null || nRow == -1) {
                MyUtil.myToast(MyUtil.translate("None"));
                inputTextField.requestFocus();
                return;
            }

            // Uses the same clamping as the lookup, so the panel opens at the row that was just
            // found.
            myBibleInternalPanel.fillBibleWithOneChapter(newVerseParam.book, Math.max(1, newVerseParam.chapter),
                Math.max(1, newVerseParam.verse), null);

            MyUtil.myToast(MyUtil.translate("Ok"));

            // The dialog closes only after the panel was filled; an exception before this point
            // leaves it open and reports the error.
            dismiss();
        }
        catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

}
