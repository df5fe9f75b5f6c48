/*
 * Shows a dialog for editing a block of text and returns the edited text through a callback when
 * OK is pressed. The constructor does all the work: it builds the OK button, a help toolbar button
 * and a tall edit field inside a scroll view, then registers them with the dialog base class. The
 * help button is added only for the "CUSTOM_DAY" part type. Its sample of the day format is
 * written in Hungarian or English, depending on the current language, and shown in the app's
 * shared bubble popup. Focus moves to the edit field only after the constructor has finished.
 */
package com.zalmelin.plan;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalmelin.R;
import com.zalmelin.bible.MyTextInfo;
import com.zalmelin.bubble.MyBubblePopupDialog;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

public class MyPlanCustomDialog extends MyDialog {

	Context context=null;
	Button okButton=null;
	MyEditText editText=null;
	MyToolBarButton helpButton=null;
	ScrollView scrollView=null;
	ValueCallback<String> okRunnable=null;
	String partType=null;

	/**
	 * The callback is called only from the OK button's listener, so closing the dialog any other
	 * way passes no text back.
	 */
	public MyPlanCustomDialog(Context context, String partType, String text, ValueCallback<String> okRunnable) throws Throwable {
		super(context);
		this.context=context;
		this.partType=partType;
		this.okRunnable=okRunnable;
        setDesignedDialog();
        setTitle(MyUtil.translate(R.string.Custom_verse_list));
        okButton=new MyButtonBlue(context);
        okButton.setText(" "+MyUtil.translate(R.string.Ok)+" ");
        // The listener reads editText when it is clicked, not when it is created, so assigning
        // editText later in the constructor still works. The callback gets the whole text before
        // the dialog is dismissed.
        okButton.setOnClickListener(view -> {
            okRunnable.onReceiveValue(editText.getText().toString());
            dismiss();
     	});
        helpButton=new MyToolBarButton(context,MyUtil.translate(R.string.Help),SpecUtil.getHelpIcon());
        // Errors from building or showing the help popup are reported through MyUtil.msgError
        // rather than thrown from the click handler.
        helpButton.setOnClickListener((view)->{
    		try {
    			// HTML help describing the custom day format
    			String s="";
    			// Only the code "hu" selects the Hungarian sample, and every other language gets
    			// the English one.
    			if (MyLanguageUtil.getCurLanguageCode().equals("hu")) {
			    	s+="---START_DAY <br>";
			    	s+="---START_TEXT <br>";
			    	s+="Ide kerülhet a bevezető szöveg. HTML formátumban.<br>";
			    	s+="...<br>";
			    	s+="<br>";
			    	s+="---START_VERSES<br>";
			    	s+="Verslista, a közbevetett szöveg kimarad.<br>";
			    	s+="2Kir 23:31–34, 2Krón 36:1–4, Jer 22:1–23:40, Jer 26:1–27:2<br>";
			    	s+="...<br>";
			    	s+="<br>";
			    	s+="---START_TEXT<br>";
			    	s+="Másik HTML szöveg.<br>";
			    	s+="...<br>";
			    	s+="<br>";
			    	s+="<br>";
			    	s+="<br>";
			    	s+="---START_DAY <br>";
			    	s+="...<br>";
			    	s+="<br>";
    			} else {
			    	s+="---START_DAY <br>";
			    	s+="---START_TEXT <br>";
			    	s+="The introductory text can be placed here. In HTML format.<br>";
			    	s+="...<br>";
			    	s+="<br>";
			    	s+="---START_VERSES<br>";
			    	s+="List of verses, the intervening text is omitted.<br>";
			    	s+="Genesis 1:1-2:6; 1:24-31<br>";
			    	s+="...<br>";
			    	s+="<br>";
			    	s+="---START_TEXT<br>";
			    	s+="Another HTML text.<br>";
			    	s+="...<br>";
			    	s+="<br>";
			    	s+="<br>";
			    	s+="<br>";
			    	s+="<br>";
			    	s+="---START_DAY <br>";
			    	s+="...<br>";
			    	s+="<br>";
    			}
		        // Closes the HTML string before it is handed to the popup panel.
		        s+="</body></html>";
				// Makes sure AppUtil.bubblePopupDialog exists before addPanel and show use it.
				MyBubblePopupDialog.createIfNotShowing(false);
		    	AppUtil.bubblePopupDialog.addPanel(new MyTextInfo(null),MyUtil.translate(R.string.Help),s);
		    	AppUtil.bubblePopupDialog.show();
    		} catch (Throwable err) {MyUtil.msgError(err);}
    	});        
        editText=new MyEditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
        editText.setTextColor(FontProperty.getProgramForeground());
        editText.setBackgroundColor(FontProperty.getProgramBackground());
        editText.setPadding(SpecUtil.dpToPx(10),SpecUtil.dpToPx(5),SpecUtil.dpToPx(10),SpecUtil.dpToPx(5));
        // Twenty minimum lines keep the editor tall even when the initial text is empty or short.
        editText.setMinLines(20);
        editText.setGravity(Gravity.TOP);
        editText.setText(text);
        scrollView=new ScrollView(context);
        scrollView.addView(editText);
        addDialogButton(okButton);
        
        // The constant is on the left, so a null partType simply skips the help button instead of
        // throwing.
        if ("CUSTOM_DAY".equals(partType)) {
        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        	lp.weight=0;
        	lp.leftMargin=SpecUtil.dpToPx(5);
        	lp.rightMargin=SpecUtil.dpToPx(5);
        	// Weight 0 with wrap-content size keeps the help button at its natural size beside OK.
        	SpecUtil.fillIconResizeParam(lp,helpButton);
        	addDialogButton(helpButton,lp);
        }
        {
        	// Weight 1 with MATCH_PARENT lets the scroll view fill the height the buttons and
        	// title leave free.
        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        	lp.weight=1;
        	lp.gravity=Gravity.TOP;
        	lp.topMargin=SpecUtil.dpToPx(5);
        	lp.leftMargin=SpecUtil.dpToPx(10);
        	lp.rightMargin=SpecUtil.dpToPx(10);
        	addDialogContent(scrollView,lp);
        }
        setDialogMinWidthInChars(55);
        // Posted to run after construction, so focus is requested once the dialog's views are in
        // place.
        MyUtil.post(()->{editText.requestFocus();});
	}

}
