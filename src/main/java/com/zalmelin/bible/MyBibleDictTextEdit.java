/*
 * Editable note variant: it uses the platform edit-text style and sets isEditable before myInit,
 * so the view becomes focusable and clickable. A TextWatcher calls setChanged(true) on every edit,
 * and setChanged notifies the layout only when the state first flips to changed.
 */
package com.zalmelin.bible;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.util.MyUtil;

public class MyBibleDictTextEdit extends MyBibleDictText {

    /**
     * isEditable is true before myInit, so myInit makes the view focusable; setMyEditable(true)
     * afterwards only records the flag, and the 8dp padding replaces myInit's 4dp.
     */
    public MyBibleDictTextEdit(AppCompatActivity context, MyBibleDictTextLayout myBibleDictTextLayout, MyDocument myDocument, int rowID, String dbType) throws Throwable {
        super(context, null, android.R.attr.editTextStyle);
        this.context = context;
        this.myBibleDictTextLayout = myBibleDictTextLayout;
        isBible = false;
        isNote = true;
        this.rowID = rowID;
        this.dbType = dbType;

        isEditable = true;

        setGravity(Gravity.TOP);

        myInit(myDocument);

        setMyEditable(true);
        setPadding(SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8), SpecUtil.dpToPx(8));
        // Multi-line text input with each sentence capitalized.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    setChanged(true);
                } catch (Throwable th) {
                    MyUtil.msgError(th);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Passing false removes the key listener and hides the cursor; passing true only records the
     * flag and does not bring back a removed key listener.
     */
    public void setMyEditable(boolean b) {
        if(!b) {
            setKeyListener(null);
            setCursorVisible(false);
        }
        isEditable = b;
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        // Gives caret and arrow-key selection movement, which the read-only parent turns off.
        return ArrowKeyMovementMethod.getInstance();
    }

    @Override
    protected boolean getDefaultEditable() {
        return true;
    }

}
