/*
 * A start dialog for a language-learning session: the user picks the reading direction, whether
 * unknown and/or known items are included, sequential or random order, a repeat-every-5 option,
 * and, in a collapsible extra section, a word repeat count and a sentence-repeat toggle. The
 * constructor builds every widget, wires the click listeners and stacks the widgets in a vertical
 * layout inside a scroll view. The Other button swaps the extra section open or closed and updates
 * its arrow icon. When OK is pressed, okButtonClicked copies each choice into fields of the given
 * panel, sets its category, calls its initAndStart and closes the dialog. Showing the dialog may
 * also queue a one-time hint dialog.
 */
package com.zalmelin.learn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyCollapseLinearLayout;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyRadioButton;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;

/**
 * Modal settings form whose only output is the set of fields it writes into
 * myLanguageLearningPanel before that panel is started.
 */
public final class MyLanguageLearningStartDialog extends MyDialog {
	Context context;
	/**
	 * Source and destination language labels; they are used only to build the two direction texts,
	 * for example "A - B" and "B - A".
	 */
	String lang_source;
	String lang_dest;

	/**
	 * Receiver of every setting chosen here and the object that is started on OK.
	 */
	MyLanguageLearningPanel myLanguageLearningPanel;
	/**
	 * Passed through unchanged to the panel's curCategory when OK is pressed.
	 */
	MyLanguageLearning category;

	Button okButton;
	MyToolBarButton cancelButton;
	MyRadioButton mode1RadioButton;
	MyRadioButton mode2RadioButton;
	MyCheckBox unknownCheckBox;
	MyCheckBox knownCheckBox;
	MyRadioButton order1RadioButton;
	MyRadioButton order2RadioButton;
	MyCheckBox withRepeat5CheckBox;
	MyComboBox wordsRepeatComboBox;
	ToggleButton textsRepeatToggleButton;
	Button otherButton;
	/**
	 * Extra-settings section that holds the word repeat count and the sentence toggle; it starts
	 * hidden and is opened or closed by otherButton.
	 */
	MyCollapseLinearLayout layout2;
	
	/**
	 * Builds the whole form in one pass. Widgets must exist before the listeners that read them
	 * are triggered, and layout2 must exist before setOtherButtonBackground() is called near the
	 * end. Any Throwable raised by the helper calls propagates to the caller.
	 */
	public MyLanguageLearningStartDialog(final Context context, MyLanguageLearningPanel myLanguageLearningPanel, String lang_source, String lang_dest, MyLanguageLearning category) throws Throwable {
		super(context);
		this.context = context;
		this.lang_source = lang_source;
		this.lang_dest = lang_dest;
		this.myLanguageLearningPanel = myLanguageLearningPanel;
		this.category = category;
		
		// Sets up the dialog frame first, so the later title, button and content calls have
		// somewhere to go.
		setDesignedDialog();

		setTitle(MyUtil.translate(R.string.Start_reading));

		// 1. ALSO PANEL: OK gomb
		this.okButton = new MyButtonBlue(context);
		this.okButton.setText(MyUtil.translate(R.string.Start_reading));
		// Errors thrown while applying the settings are shown to the user rather than propagated
		// out of the click handler.
		this.okButton.setOnClickListener(v -> {
			try {
				okButtonClicked();
			} catch(Throwable e) {
				MyUtil.msgError(e);
			}
		});

		// CANCEL button:
		this.cancelButton = new MyToolBarButton(context);
		this.cancelButton.setText(MyUtil.translate(R.string.Cancel));
		this.cancelButton.setOnClickListener(v -> {
			dismiss();
		});
		this.cancelButton.setImageDrawable(SpecUtil.getCancelIcon());

		// OK is added before Cancel, so it comes first in the button row.
		addDialogButton(this.okButton);

		// Fixed-size layout for the Cancel toolbar button, with small margins; fillIconResizeParam
		// may still adjust these params for its icon before the button is added.
		final LinearLayout.LayoutParams pb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pb.weight = 0;
		pb.topMargin = SpecUtil.dpToPx(4);
		pb.bottomMargin = SpecUtil.dpToPx(2);
		pb.leftMargin = SpecUtil.dpToPx(5);
		pb.rightMargin = SpecUtil.dpToPx(5);
		SpecUtil.fillIconResizeParam(pb, cancelButton);
		addDialogButton(this.cancelButton, pb);

		
		//3. A tartalommal
		
		final MyTextView labelMode = new MyTextView(context);
		labelMode.setText(MyUtil.translate(R.string.Mode) + ":");

		// Radio gombos a MOD-nak:
		this.mode1RadioButton = new MyRadioButton(context);
		// Direction 1, source to destination, is the default; okButtonClicked turns it into
		// listeningMode 1.
		this.mode1RadioButton.setText(lang_source + " - " + lang_dest);
		this.mode1RadioButton.setChecked(true);
		// Both direction buttons set their own state and clear the other by hand, so exactly one
		// stays checked even if the group does not enforce it for these custom buttons.
		this.mode1RadioButton.setOnClickListener(v -> {
			try {
				mode1RadioButton.setChecked(true);
				mode2RadioButton.setChecked(false);
			} catch(Throwable e) {
				MyUtil.msgError(e);
			}
		});

		// Radio button a mód másikra:
		this.mode2RadioButton = new MyRadioButton(context);
		// Reverse direction, destination to source; it maps to listeningMode 2.
		this.mode2RadioButton.setText(lang_dest + " - " + lang_source);
		this.mode2RadioButton.setChecked(false);
		this.mode2RadioButton.setOnClickListener(v -> {
				try {
					mode1RadioButton.setChecked(false);
					mode2RadioButton.setChecked(true);
				} catch(Throwable e) {
					MyUtil.msgError(e);
				}
		});

		// The group only arranges the two direction buttons vertically; their exclusivity comes
		// from the click handlers above.
		final RadioGroup modeRadioGroup = new RadioGroup(context);
		modeRadioGroup.setOrientation(RadioGroup.VERTICAL);
		
		final LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p2.weight = 0;
		modeRadioGroup.addView(this.mode1RadioButton, p2);
		
		final LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p3.weight = 0;
		modeRadioGroup.addView(this.mode2RadioButton, p3);
		
		//4. Melyik kategóriákat? UNKNOWN, KNOWN
		
		final MyTextView labelSelect = new MyTextView(context);
		labelSelect.setText(MyUtil.translate(R.string.Select) + ":");

		// Unknown items are included by default and known items are not. Both boxes may be left
		// unchecked; their values are passed to the panel as they are.
		this.unknownCheckBox = new MyCheckBox(context);
		this.unknownCheckBox.setChecked(true);
		this.unknownCheckBox.setText(MyUtil.translate(R.string.Unknown));

		this.knownCheckBox = new MyCheckBox(context);
		this.knownCheckBox.setText(MyUtil.translate(R.string.Known));
		this.knownCheckBox.setChecked(false);
		
		//5. A sorrend kiválasztása
		final MyTextView labelOrder = new MyTextView(context);
		labelOrder.setText(MyUtil.translate(R.string.Order) + ":");

		// Sequential order is the default and maps to listeningOrder 1; Random maps to 2.
		this.order1RadioButton = new MyRadioButton(context);
		this.order1RadioButton.setText(MyUtil.translate(R.string.Sequential));
		this.order1RadioButton.setChecked(true);
		// Same manual either-or toggling as the direction buttons.
		this.order1RadioButton.setOnClickListener(v -> {
			try {
				order1RadioButton.setChecked(true);
				order2RadioButton.setChecked(false);
			} catch(Throwable e) {
				MyUtil.msgError(e);
			}
		});

		this.order2RadioButton = new MyRadioButton(context);
		this.order2RadioButton.setText(MyUtil.translate(R.string.Random));
		this.order2RadioButton.setChecked(false);
		this.order2RadioButton.setOnClickListener(v -> {
			try {
				order1RadioButton.setChecked(false);
				order2RadioButton.setChecked(true);
			} catch(Throwable e) {
				MyUtil.msgError(e);
			}
		});

		// On by default; its checked state is copied to the panel's withRepeat5 flag.
		this.withRepeat5CheckBox = new MyCheckBox(context);
		this.withRepeat5CheckBox.setText(MyUtil.translate(R.string.Repeat_after_every_5));
		this.withRepeat5CheckBox.setChecked(true);
		
		// The order group holds the two order buttons and also the repeat-5 check box, so the
		// check box is drawn directly under them.
		final RadioGroup orderRadioGroup = new RadioGroup(context);
		orderRadioGroup.setOrientation(RadioGroup.VERTICAL);
		
		final LinearLayout.LayoutParams po0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		po0.weight = 0;
		orderRadioGroup.addView(this.order1RadioButton, po0);

		final LinearLayout.LayoutParams po1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		po1.weight = 0;
		orderRadioGroup.addView(this.order2RadioButton, po1);
		
		final LinearLayout.LayoutParams po2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		po2.weight = 0;
		orderRadioGroup.addView(this.withRepeat5CheckBox, po2);

		//7 Hány szó?
		final MyTextView labelRepeat = new MyTextView(context);
		labelRepeat.setText(MyUtil.translate(R.string.Repeat_of_words) + ":");

		// Offers repeat counts from 1 to 10 as items in list order.
		this.wordsRepeatComboBox = new MyComboBox(context);
		this.wordsRepeatComboBox.addItem("1");
		this.wordsRepeatComboBox.addItem("2");
		this.wordsRepeatComboBox.addItem("3");
		this.wordsRepeatComboBox.addItem("4");
		this.wordsRepeatComboBox.addItem("5");
		this.wordsRepeatComboBox.addItem("6");
		this.wordsRepeatComboBox.addItem("7");
		this.wordsRepeatComboBox.addItem("8");
		this.wordsRepeatComboBox.addItem("9");
		this.wordsRepeatComboBox.addItem("10");
		// Index 3 is the fourth item, so a repeat count of 4 is preselected.
		this.wordsRepeatComboBox.setSelectedIndex(3);

		//8. Mondatok ismétlése
		
		final MyTextView labelSentences = new MyTextView(context);
		labelSentences.setText(MyUtil.translate(R.string.Repeat_of_sentences) + ":");

		// Sentence repeat is on by default and maps to isExamplesRepeat.
		this.textsRepeatToggleButton = new ToggleButton(context);
		this.textsRepeatToggleButton.setChecked(true);
		
		
		// Vertical column that holds, in order, the direction block, the selection block, the
		// order block, the Other button and the collapsible section.
		final LinearLayout mainLayout=new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		{ // Formázó LINEARLAYOUT-ba helyezve:
			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = 0;
				mainLayout.addView(labelMode, p);
			}
			
			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = SpecUtil.dpToPx(15);
				mainLayout.addView(modeRadioGroup, p);
			}

			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = 0;
				mainLayout.addView(labelSelect, p);
			}

			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = 0;
				mainLayout.addView(unknownCheckBox, p);
			}

			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = 0;
				p.bottomMargin = SpecUtil.dpToPx(15);
				mainLayout.addView(knownCheckBox, p);
			}
			
			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = 0;
				mainLayout.addView(labelOrder, p);
			}
			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = SpecUtil.dpToPx(15);
				mainLayout.addView(orderRadioGroup, p);
			}
			
			// További: OTHER gomb
			this.otherButton = new MyButtonBlue(context);
			this.otherButton.setText(MyUtil.translate(R.string.Other));
			this.otherButton.setOnClickListener(v -> {
				try {
					// The visibility is read before toggling, so the icon is set for the state the
					// section is about to reach: an open section gets the closed arrow, and the
					// reverse.
					final boolean isOpened = layout2.getVisibility() == View.VISIBLE;
					setOtherButtonBackground(!isOpened);
					if(isOpened) {
						MyCollapseLinearLayout.collapse(layout2);
					}else {
						MyCollapseLinearLayout.expand(layout2);
					}
				}catch(Throwable e) {MyUtil.msgError(e);}
			});
			
			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = SpecUtil.dpToPx(15);
				mainLayout.addView(this.otherButton, p);
			}
		}

		{
			
			// The extra section gets its children before it is added to mainLayout, and it starts
			// GONE so the form opens collapsed.
			layout2 = new MyCollapseLinearLayout(context);
			layout2.setOrientation(LinearLayout.VERTICAL);
			
			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = SpecUtil.dpToPx(15);
				layout2.addView(labelRepeat, p); //Ez most a wordsRepeatComboBox Labele!
			}
			
			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = SpecUtil.dpToPx(15);
				layout2.addView(wordsRepeatComboBox, p);
			}
			
			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = SpecUtil.dpToPx(15);
				layout2.addView(labelSentences, p);
			}
			
			{
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.weight = 0;
				p.topMargin = SpecUtil.dpToPx(15);
				p.bottomMargin = SpecUtil.dpToPx(15);
				layout2.addView(textsRepeatToggleButton, p);
			}
			
			{
				// Full width, with weight 1, so the section stretches across the column when it is
				// expanded.
				final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				p.weight = 1F;
				mainLayout.addView(layout2, p);
			}
			layout2.setVisibility(View.GONE);
		}
		
		// Sets the initial arrow for otherButton from layout2's current visibility; because the
		// section is GONE here, this is the closed arrow.
		setOtherButtonBackground();
		
		// The form is wrapped in a scroll view so that all blocks stay reachable when the expanded
		// section is taller than the dialog.
		final ScrollView sr = new ScrollView(context);
		sr.addView(mainLayout);
		
		{
			// The scroll view fills the dialog content area, with margins on the left, top and
			// bottom only.
			final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			p.weight = 1;
			p.leftMargin = SpecUtil.dpToPx(10);
			p.topMargin = SpecUtil.dpToPx(10);
			p.bottomMargin = SpecUtil.dpToPx(10);
			addDialogContent(sr, p);
		}
		
	}// konstruktor
	
	@Override
	public void show() {
		super.show();

		// The hint check is handed to MyUtil.post after super.show() instead of running inline;
		// any error inside it is reported through msgError.
		MyUtil.post(() -> {
			try {
				// The hint appears while the stored property equals "YES", and a missing property
				// counts as "YES", so on first use it is shown.
				if(AppUtil.getSysDataDb().getProperty("QUESTION_LANGUAGE_LEARNING_HINT1", "YES").equals("YES")) {
					// Builds an HTML message with links, to be rendered by the property dialog.
					String html = "<html>";
					
					html += "Minőségi szöveg felolvasó<br><br>";
					html += "Android készülékek alapértelmezett szöveg felolvasója nem a legjobb minőségű.<br>";
					html += "Ha jó minőséget szeretne, akkor pl. az SVOX program telepítését és egy angol és egy magyar felolvasó hang megvásárlását javasoljuk.<br>";
					html +="<br>";
					html += "SVOX felolvasó megvásárlásához gyorslinkek:<br>";
					html += "<a href=\"market://details?id=com.svox.classic&referrer=utm_source%3Dcom.zalmelin%26utm_medium%3Dandroid%26utm_campaign%3Dcom.zalmelin\">SVOX telepítése</a><br>";
					html += "<a href=\"market://details?id=com.svox.classic.langpack.eng_usa_fem&referrer=utm_source%3Dcom.zalmelin%26utm_medium%3Dandroid%26utm_campaign%3Dcom.zalmelin\">Amerikai angol női felolvasó</a><br>";
					html += "<a href=\"market://details?id=com.svox.classic.langpack.hun_hun_fem&referrer=utm_source%3Dcom.zalmelin%26utm_medium%3Dandroid%26utm_campaign%3Dcom.zalmelin\">Magyar felolvasó</a><br>";
					html +="<br>";
					html +="Esetleg:<br>";
					html += "<a href=\"market://details?id=com.svox.classic.langpack.eng_gbr_male&referrer=utm_source%3Dcom.zalmelin%26utm_medium%3Dandroid%26utm_campaign%3Dcom.zalmelin\">UK angol férfi felolvasó</a><br>";
					html += "<a href=\"market://details?id=com.svox.classic.langpack.eng_gbr_fem&referrer=utm_source%3Dcom.zalmelin%26utm_medium%3Dandroid%26utm_campaign%3Dcom.zalmelin\">UK angol női felolvasó</a><br>";
					
					html += "</html>";
					
					// Passes the same property key that the check above reads, so the dialog can
					// be tied to the setting that decides whether the hint appears again.
					AppUIUtil.showPropertyDialog("",
							html,
							"QUESTION_LANGUAGE_LEARNING_HINT1", true);
				}
			}catch(Throwable ex) {MyUtil.msgError(ex);}
		});
		
	}

	/**
	 * Sets the arrow from layout2's current visibility; it must not be called before layout2 is
	 * created.
	 */
	public void setOtherButtonBackground() throws Throwable {
		setOtherButtonBackground(layout2.getVisibility() == View.VISIBLE);
	}

	/**
	 * Puts the down arrow on otherButton when isOn is true, and the next arrow otherwise.
	 */
	public void setOtherButtonBackground(final boolean isOn) throws Throwable {
		String s = "";
		// A temporary toolbar button with empty text is created only to get a drawable scaled to
		// 0.8 of the icon; the button itself is never shown.
		final MyToolBarButton b = new MyToolBarButton(getContext(), s);
		
		if(isOn) {
			b.setImageDrawable(SpecUtil.getScaledResourceDrawable(SpecUtil.getArrowDownIcon(), 0.8F));
		}else {
			b.setImageDrawable(SpecUtil.getScaledResourceDrawable(SpecUtil.getArrowNextIcon(), 0.8F));
		}
		final Drawable drawable = b.getDrawable();
		// The arrow is put on the right side of otherButton, and any left, top or bottom drawables
		// are cleared.
		this.otherButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}
	

	
	/**
	 * Turns the form state into panel settings, starts the panel and closes the dialog. If any
	 * step throws, the error is shown and dismiss is skipped, so the dialog stays open and some
	 * fields may already have been written.
	 */
	public void okButtonClicked() {
		try {
			// The mode and order choices are both stored as codes 1 or 2: button 1 checked gives
			// 1, and anything else gives 2.
			if(this.mode1RadioButton.isChecked()) {
				this.myLanguageLearningPanel.listeningMode = 1;
			}else {
				this.myLanguageLearningPanel.listeningMode = 2;
			}

			this.myLanguageLearningPanel.displayUnknown = this.unknownCheckBox.isChecked();
			this.myLanguageLearningPanel.displayKnown = this.knownCheckBox.isChecked();

			if(this.order1RadioButton.isChecked()) {
				this.myLanguageLearningPanel.listeningOrder = 1;
			}else {
				this.myLanguageLearningPanel.listeningOrder = 2;
			}

			this.myLanguageLearningPanel.withRepeat5 = this.withRepeat5CheckBox.isChecked();

			// The selected combo entry is cast to MyCodeString and its code is parsed as an int;
			// with the default selection this gives 4.
			final MyCodeString mcs = (MyCodeString) this.wordsRepeatComboBox.getSelectedItem();
			this.myLanguageLearningPanel.wordsRepeat = MyUtil.stringToInt((String) mcs.code);
			
			this.myLanguageLearningPanel.isExamplesRepeat = this.textsRepeatToggleButton.isChecked();

			this.myLanguageLearningPanel.curCategory = this.category;

			// All settings and the category must be set before this call, because the panel starts
			// from the values written above.
			this.myLanguageLearningPanel.initAndStart();

			// The dialog is closed only after the panel has been started.
			dismiss();
			
		}catch(Throwable e) {
			MyUtil.msgError(e);
		}
	}
}
