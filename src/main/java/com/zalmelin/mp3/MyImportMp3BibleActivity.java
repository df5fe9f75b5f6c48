/*
 * Runs a step-by-step wizard that imports a directory of mp3 files as an audio Bible and then runs
 * the import on a background thread. onCreate builds every view once and swaps one panel at a time
 * into cardLayout, in the order 001, 002, 004 and then the message pane 099. Each button handler
 * first calls beforeClick, which copies the current inputs into fields; operation_nextButton
 * checks those fields before it moves on. On the last step, importDb starts an ImportDb thread
 * that calls the helper's importDb2. myMessage and endImport send progress and the final result
 * back to the UI thread. The static audiobible_id tells a new import (0) apart from editing a
 * stored record (>0).
 */
package com.zalmelin.mp3;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.db.MyAudioDb;
import com.zalmelin.download.MyDownloadActivity;
import com.zalmelin.makedb.MyMakeDbInterface;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBrown;
import com.zalmelin.uiutil.MyButtonCream;
import com.zalmelin.uiutil.MyCheckBox;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyFileChooserDialog;
import com.zalmelin.uiutil.MyRadioButton;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

import java.io.File;

public final class MyImportMp3BibleActivity extends AppCompatActivity implements MyMakeDbInterface, MyFileChooserDialog.MyFileChooserListener {

	/**
	 * Always this activity; used as the Context for every view built below.
	 */
	AppCompatActivity context;

	/**
	 * Builds all panels and buttons once, fills them from the stored record when audiobible_id >
	 * 0, and shows panel 001. Any Throwable is shown to the user. The inner try keeps a failure in
	 * error reporting from escaping onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Stored as the shared current context before the MyUtil calls that follow; the file
			// chooser is later created on this value.
			MyUtil.curContext = this;

			context = this;

			try {
				// A theme failure is only reported, so the rest of the screen is still built.
				setTheme(R.style.AppBaseTheme);
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			}

			setTitle(MyUtil.translate(R.string.Audio_Bible_import));

			// Created once and reused by every ImportDb thread through importDb2.
			myImportMp3BibleUtil = new MyImportMp3BibleUtil(this);

			// Empty defaults stay in place for a new import, or when the id matches no row. Note
			// that audioType below is the field, not a local, so a stored descriptor type carries
			// into the radio-button setup.
			String moduleName = "";
			String bible_type = "";
			String dirName = "";
			if (audiobible_id > 0) {
				MyDataStore dm = AppUtil.getSysDataDb().getAudioBibles(audiobible_id);
				if (dm.getRowCount() > 0) {
					moduleName = dm.getStringValueAt(0, "name");
					bible_type = dm.getStringValueAt(0, "bible_type");
					dirName = dm.getStringValueAt(0, "directory");
					audioType = dm.getStringValueAt(0, "audio_type");
				}
			}

			forBibleTypeComboBox = new MyComboBox(context);
			MyComboBox cmb = forBibleTypeComboBox;
			cmb.setEnabled(true);
			// A blank first entry means that no Bible need be preselected for a new import.
			cmb.addItem("", " ");
			for (int i =0; i<MyDbUtil.getInstance().bibleCodeV.size(); i++) {
				cmb.addItem(""+MyDbUtil.getInstance().bibleCodeV.get(i));
			}
			// When editing, the Bible type stored with the record is preselected.
			if (!MyUtil.isEmpty(bible_type)) {
				cmb.setSelectedItem(bible_type);
			}

			nameTextField = new MyEditText(context);
			nameTextField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			if (!MyUtil.isEmpty(moduleName)) {
				nameTextField.setText(moduleName);
			}

			dirTextField = new MyEditText(context);
			dirTextField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			if (!MyUtil.isEmpty(dirName)) {
				dirTextField.setText(dirName);
			}

			subdirCheckBox = new MyCheckBox(context);
			subdirCheckBox.setText(MyUtil.translate(R.string.Include_subdirectories));
			// On by default; the checked state is passed as the second argument to importDb2.
			subdirCheckBox.setChecked(true);

			fileChooserButton = new MyButtonBrown(context);
			fileChooserButton.setText(" .. ");
			// beforeClick runs first so that this.dirName holds the trimmed, unquoted text of the
			// field, and the chooser opens there. The selection comes back through
			// onMyFileChooserListener.
			fileChooserButton.setOnClickListener(v -> {
				try {
					beforeClick();

					MyFileChooserDialog fileChooserDialog = new MyFileChooserDialog(MyUtil.curContext, this, this.dirName, true);
					fileChooserDialog.show();
				} catch (Throwable ex) {
					MyUtil.msgError(ex);
				}
			});

			// Each message becomes its own text view in this vertical list; the scroll pane around
			// it is the panel shown for 099.
			messageTextArea = new LinearLayout(context);
			messageTextArea.setOrientation(LinearLayout.VERTICAL);
			messageScrollPane = new ScrollView(context);
			messageScrollPane.addView(messageTextArea);

			addMessage(MyUtil.translate(R.string.Messages) + ":");

			chapterRButton = new MyRadioButton(context);
			chapterRButton.setText(MyUtil.translate(R.string.Every_mp3_file_contains_exactly_one_chapter));
			chapterRButton.setChecked(true);
			// Both listeners set the checked state of both buttons themselves. The descriptor
			// combo is enabled only in verse mode.
			chapterRButton.setOnClickListener(v -> {
				beforeClick();

				verseDescriptorComboBox.setEnabled(false);
				verseRButton.setChecked(false);
				chapterRButton.setChecked(true);
			});

			verseRButton = new MyRadioButton(context);
			verseRButton.setText(MyUtil.translate(R.string.With_the_help_of_file_descriptor));
			verseRButton.setChecked(false);
			verseRButton.setOnClickListener(v -> {
				beforeClick();

				verseDescriptorComboBox.setEnabled(true);
				chapterRButton.setChecked(false);
				verseRButton.setChecked(true);
			});

			downloadVerseButton = new MyButtonBrown(context);
			downloadVerseButton.setText(MyUtil.translate(R.string.Download));
			// Sets the static options of the download screen so it opens on its audio Bible tab,
			// starts it, and closes this wizard.
			downloadVerseButton.setOnClickListener(v -> {
				beforeClick();

				MyDownloadActivity.defaulttab = "AUDIOBIBLE";
				MyDownloadActivity.withCheckRecommendedQuestionProperty  = true;
				MyDownloadActivity.withRecommendedBible = false;
				MyDownloadActivity.withRecommendedDictCmtEbook = false;
				MyDownloadActivity.withRecommendedCrossRef = false;
				MyDownloadActivity.withRecommendedTransl = false;
				MyDownloadActivity.withRecommendedMap = false;

				Intent intent = new Intent(MyImportMp3BibleActivity.this, MyDownloadActivity.class);
				startActivity(intent);

				finish();
			});

			verseDescriptorComboBox = new MyComboBox(context);

			// With no audio descriptor modules loaded, verse mode cannot be chosen. audioType is
			// cleared even if the stored record had one, so chapter mode stays selected. Otherwise
			// the combo lists every module code, and the download button is hidden because it is
			// not needed.
			if (MyDbUtil.getInstance().audioBibleV.size() == 0) {
				audioType = null;

				verseRButton.setEnabled(false);
				verseDescriptorComboBox.setEnabled(false);
			} else {
				for (int i=0; i< MyDbUtil.getInstance().audioBibleV.size(); i++) {
					MyAudioDb audioDb = (MyAudioDb) MyDbUtil.getInstance().audioBibleV.get(i);
					verseDescriptorComboBox.addItem(audioDb.getAudioModuleCode());
				}
				if (!MyUtil.isEmpty(audioType)) {
					verseDescriptorComboBox.setSelectedItem(audioType);
				}
				downloadVerseButton.setVisibility(View.GONE);
			}

			// Disabled by default, then turned back on only when a descriptor type is still set.
			// That happens only when editing a record that has one and descriptors are loaded.
			verseDescriptorComboBox.setEnabled(false);

			if (!MyUtil.isEmpty(audioType)) {
				verseDescriptorComboBox.setEnabled(true);
				chapterRButton.setChecked(false);
				verseRButton.setChecked(true);
			}

			String s = MyUtil.translate(R.string.File_descriptors_determine_the_starting_position_of_chapters_and_verses_that_are_involved_in_the_mp3_file_) + "<br>";
			// Wrapped as an HTML document and rendered with Html.fromHtml as styled text.
			s = "<html><body>" + s + "</body></html>";

			MyTextView moduleCodeJTextArea = new MyTextView(context);
			moduleCodeJTextArea.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);

			// Both mode buttons and their explanatory text sit in one vertical RadioGroup. The
			// descriptor combo and the download button follow below it in rbpanel.
			RadioGroup radioGroup = new RadioGroup(context);
			radioGroup.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams rbp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rbp.weight = 0;
			radioGroup.addView(chapterRButton, rbp);
			rbp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rbp.weight = 0;
			radioGroup.addView(verseRButton, rbp);
			rbp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rbp.weight = 0;
			radioGroup.addView(moduleCodeJTextArea, rbp);

			LinearLayout rbpanel = new LinearLayout(context);
			rbpanel.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight = 0;
			rbpanel.addView(radioGroup, p);
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight = 0;
			rbpanel.addView(verseDescriptorComboBox, p);
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight = 0;
			p.leftMargin = SpecUtil.dpToPx(50f);
			rbpanel.addView(downloadVerseButton, p);

			s = MyUtil.translate(R.string.Here_are_some_websites_where_audio_Bible_sound_files_can_be_downloaded_);
			s = s + "<br>&nbsp;&nbsp;&nbsp;" + "<a href=\"http://www.esvaudiobible.com\">www.esvaudiobible.com</a>";
			s = s + "<br>&nbsp;&nbsp;&nbsp;" + "<a href=\"http://www.audiotreasure.com\">www.audiotreasure.com</a>";
			s = s + "<br>&nbsp;&nbsp;&nbsp;" + "<a href=\"http://www.faithcomesbyhearing.com\">www.faithcomesbyhearing.com</a>";
			// The extra link is added only when the current language code is Hungarian.
			if (MyLanguageUtil.getCurLanguageCode().equals("hu")) {
				s = s + "<br>&nbsp;&nbsp;&nbsp;" + "<a href=\"http://www.audiobiblia.hu\">www.audiobiblia.hu</a>";
			}
			s = "<html><body>" + s + "</body></html>";

			MyTextView websitesJEditorPane = new MyTextView(context);
			// LinkMovementMethod makes the anchor links in the text clickable.
			websitesJEditorPane.setMovementMethod(LinkMovementMethod.getInstance());
			websitesJEditorPane.setText(Html.fromHtml(s), TextView.BufferType.SPANNABLE);

			String msg1 = MyUtil.translate(R.string.Various_audio_Bible_sound_files_can_be_downloaded_or_purchased_on_different_websites_that_can_even_be_used_in_Bible_Discovery_software__if_they_have_the_proper_format_) + "<br>";
			msg1 += MyUtil.translate(R.string.Please_give_directory_of_mp3_sound_files_);
			msg1 = "<html><body>" + msg1 + "</body></html>";

			MyTextView msg1JTextArea = new MyTextView(context);
			msg1JTextArea.setText(Html.fromHtml(msg1), TextView.BufferType.SPANNABLE);

			MyTextView directoryJLabel = new MyTextView(context);
			directoryJLabel.setText(MyUtil.translate(R.string.Directory) + ":");

			MyTextView whichJLabel = new MyTextView(context);
			whichJLabel.setText(MyUtil.translate(R.string.Which_Bible_do_you_want_to_connect_the_sound_files_));

			MyTextView labelJLabel = new MyTextView(context);
			labelJLabel.setText(MyUtil.translate(R.string.Bible) + ":");

			MyTextView nameJLabel = new MyTextView(context);
			nameJLabel.setText(MyUtil.translate(R.string.Name) + ":");

			LinearLayout directoryJPanel = new LinearLayout(context);
			directoryJPanel.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams tfp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the directory field take all the width that the wrap-content chooser
			// button leaves over.
			tfp.weight = 1;
			directoryJPanel.addView(dirTextField, tfp);

			LinearLayout.LayoutParams rcbp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rcbp.weight = 0;
			rcbp.leftMargin = SpecUtil.dpToPx(8f);
			directoryJPanel.addView(fileChooserButton, rcbp);

			// Panel 001 holds the introduction, the directory input, the subdirectory option and
			// the list of websites.
			basePanel001 = new LinearLayout(context);
			basePanel001.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			basePanel001.addView(msg1JTextArea, fp);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			basePanel001.addView(directoryJLabel, fp);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			basePanel001.addView(directoryJPanel, fp);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			basePanel001.addView(subdirCheckBox, fp);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			basePanel001.addView(websitesJEditorPane, fp);

			// Panel 002 holds only the chapter/verse mode choice.
			basePanel002 = new LinearLayout(context);
			basePanel002.setOrientation(LinearLayout.VERTICAL);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			basePanel002.addView(rbpanel, fp);

			// Panel 004 holds the module name and the Bible to connect the files to.
			advancedPanel004 = new LinearLayout(context);
			advancedPanel004.setOrientation(LinearLayout.VERTICAL);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			advancedPanel004.addView(nameJLabel, fp);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			advancedPanel004.addView(nameTextField, fp);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			fp.topMargin= SpecUtil.dpToPx(20f);
			advancedPanel004.addView(whichJLabel, fp);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			advancedPanel004.addView(labelJLabel, fp);
			fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fp.weight = 0;
			advancedPanel004.addView(forBibleTypeComboBox, fp);

			// The host container; selectPanel empties it and adds exactly one panel.
			cardLayout = new LinearLayout(context);
			cardLayout.setOrientation(LinearLayout.VERTICAL);

			stopButton = new MyButtonBrown(context);
			stopButton.setText(MyUtil.translate(R.string.Stop));
			// Stop only sets the stopImport flag. The button stays hidden until importDb shows it
			// in place of Cancel.
			stopButton.setOnClickListener(v -> {
				beforeClick();
				stopImportDb();
			});
			stopButton.setVisibility(View.GONE);

			prevButton = new MyButtonBrown(context);
			prevButton.setText(MyUtil.translate(R.string.Previous));
			prevButton.setOnClickListener(v -> operation_prevButton());

			nextButton = new MyButtonBrown(context);
			nextButton.setText(MyUtil.translate(R.string.Next));
			nextButton.setOnClickListener(v -> {
				try {
					// Validation and import errors from Next are reported rather than thrown out
					// of the click listener.
					operation_nextButton();
				} catch (Throwable ex) {
					MyUtil.msgError(ex);
				}
			});

			cancelButton = new MyButtonCream(context);
			cancelButton.setText(MyUtil.translate(R.string.Cancel));
			// Closes the wizard. During an import this button is hidden, and endImport relabels it
			// Close.
			cancelButton.setOnClickListener(v -> finish());

			LinearLayout buttonJPanel = new LinearLayout(context);
			buttonJPanel.setOrientation(LinearLayout.HORIZONTAL);
			// All four buttons have weight 1 and share the row equally. Stop and Cancel are never
			// visible at the same time.
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight = 1;
			p.topMargin = SpecUtil.dpToPx(4);
			p.bottomMargin = SpecUtil.dpToPx(2);
			p.leftMargin = SpecUtil.dpToPx(5);
			p.rightMargin = SpecUtil.dpToPx(0);
			buttonJPanel.addView(prevButton, p);
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight = 1;
			p.topMargin = SpecUtil.dpToPx(4);
			p.bottomMargin = SpecUtil.dpToPx(2);
			p.leftMargin = SpecUtil.dpToPx(5);
			p.rightMargin = SpecUtil.dpToPx(0);
			buttonJPanel.addView(nextButton, p);
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight = 1;
			p.topMargin = SpecUtil.dpToPx(4);
			p.bottomMargin = SpecUtil.dpToPx(2);
			p.leftMargin = SpecUtil.dpToPx(5);
			p.rightMargin = SpecUtil.dpToPx(5);
			buttonJPanel.addView(cancelButton, p);
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight = 1;
			p.topMargin = SpecUtil.dpToPx(4);
			p.bottomMargin = SpecUtil.dpToPx(2);
			p.leftMargin = SpecUtil.dpToPx(0);
			p.rightMargin = SpecUtil.dpToPx(5);
			buttonJPanel.addView(stopButton, p);

			LinearLayout centerJPanel = new LinearLayout(context);
			centerJPanel.setOrientation(LinearLayout.VERTICAL);
			centerJPanel.setBackgroundColor(FontProperty.getProgramBackground());
			// Weight 1 lets the panel area fill the height, which keeps the button row at the
			// bottom.
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			p.weight = 1;
			p.leftMargin = 3;
			p.topMargin = SpecUtil.dpToPx(15f);
			p.bottomMargin = SpecUtil.dpToPx(15f);
			centerJPanel.addView(cardLayout, p);
			p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			p.weight = 0;
			p.topMargin = SpecUtil.dpToPx(10f);
			p.gravity = Gravity.BOTTOM;
			centerJPanel.addView(buttonJPanel, p);

			setContentView(centerJPanel);

			selectPanel("001");
		} catch (Throwable ex) {
			try {
				MyUtil.msgError(ex);
			} catch (Throwable ex2) {
				// Nothing
			}
		}
	}

	@Override
	protected void onResume() {
		try {
			// curContext is a shared static, so it is pointed back at this activity whenever the
			// screen returns to the front.
			MyUtil.curContext = this;
			super.onResume();
		} catch (Throwable ex) {
			MyUtil.msgError(ex);
		}
	}

	/**
	 * Shows one panel: "001", "002" or "004". Any other id, in practice "099", shows the message
	 * pane. Previous is disabled only on 001. Next reads "Import" on the message pane, and 004
	 * sets it back to "Next" when the user goes back from there.
	 */
	public void selectPanel(String curPanel) {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		p.weight = 1;
		p.leftMargin = SpecUtil.dpToPx(10f);
		p.rightMargin = SpecUtil.dpToPx(10f);
		p.topMargin = SpecUtil.dpToPx(10f);
		p.bottomMargin = SpecUtil.dpToPx(10f);

		// Read by operation_prevButton and operation_nextButton to decide the next step.
		this.curPanel = curPanel;

		cardLayout.removeAllViews();
		if (curPanel.equals("001"))
		{
			cardLayout.addView(basePanel001, p);
			prevButton.setEnabled(false);
			nextButton.setEnabled(true);
		}
		else if (curPanel.equals("002"))
		{
			cardLayout.addView(basePanel002, p);
			prevButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
		else if (curPanel.equals("004"))
		{
			cardLayout.addView(advancedPanel004, p);
			prevButton.setEnabled(true);
			nextButton.setEnabled(true);
			nextButton.setText(MyUtil.translate(R.string.Next));
		}
		else
		{
			cardLayout.addView(messageScrollPane, p);
			prevButton.setEnabled(true);
			nextButton.setEnabled(true);
			nextButton.setText(MyUtil.translate(R.string.Import));
		}
	}

	/**
	 * false locks navigation, the Bible combo and the directory inputs, and enables Stop; true
	 * does the reverse. The name field, the mode buttons and the subdirectory box are not changed
	 * here.
	 */
	public void setButtonsEnabled(boolean b) {
		try {
			prevButton.setEnabled(b);
			stopButton.setEnabled(!b);
			nextButton.setEnabled(b);
			cancelButton.setEnabled(b);
			forBibleTypeComboBox.setEnabled(b);
			dirTextField.setEnabled(b);
			fileChooserButton.setEnabled(b);
		} catch (Throwable ex) {
			MyUtil.msgError(ex);
		}
	}

	/**
	 * Posted to the UI thread so it can be called from the import thread. After re-enabling
	 * everything, it disables Previous, Next and Stop so that only Close remains and the import
	 * cannot be run again. A user abort is reported ahead of the success value b. The chooser
	 * dialog's table is refreshed when a caller has set one.
	 */
	public void endImport(boolean b) {
		MyUtil.post(() -> {
			try {
				setButtonsEnabled(true);

				prevButton.setEnabled(false);
				stopButton.setEnabled(false);
				nextButton.setEnabled(false);
				cancelButton.setEnabled(true);
				cancelButton.setText(MyUtil.translate(R.string.Close));
				cancelButton.setVisibility(View.VISIBLE);
				stopButton.setVisibility(View.GONE);

				MyUtil.gc();

				if (stopImport) {
					MyUtil.msgError(MyUtil.translate(R.string.Information), MyUtil.translate(R.string.Process_was_aborted_by_user_));
				} else {
					if (b) {
						String s = MyUtil.translate(R.string.Import_finished_successfully);
						MyUtil.msgInfo(MyUtil.translate(R.string.Information), s, null);
					} else {
						String s = MyUtil.translate(R.string.An_error_occurred_while_importing_data_);
						MyUtil.msgInfo(MyUtil.translate(R.string.Information), s, null);
					}
				}

				if (myMp3ChooserDialog != null) {
					myMp3ChooserDialog.fillTable();
				}
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			}
		});
	}

	/**
	 * The thread is not interrupted here. The flag is cleared again when a new ImportDb starts,
	 * and endImport reads it to pick its message.
	 */
	public void stopImportDb() {
		stopImport = true;
	}

	/**
	 * Clears stopImport before work so that an earlier Stop does not carry over. It passes verse
	 * mode (true) or chapter mode (false) and the subdirectory choice to importDb2. Exceptions are
	 * reported, not rethrown.
	 */
	public class ImportDb extends Thread {

		boolean running = false;

		@Override
		public void run() {
			running = true;

			stopImport = false;

			try {
				myImportMp3BibleUtil.importDb2(verseRButton.isChecked(), subdirCheckBox.isChecked());
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			}

			running = false;
		}
	};

	/**
	 * The UI changes are only posted, while the thread starts at once, so the import can begin
	 * before the buttons are visibly locked.
	 */
	public void importDb() {
		MyUtil.post(() -> {
			try {
				setButtonsEnabled(false);

				cancelButton.setVisibility(View.GONE);
				stopButton.setVisibility(View.VISIBLE);
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			}
		});

		new ImportDb().start();
	}

	/**
	 * Creates views, so it must run on the UI thread; myMessage wraps it for other threads. The
	 * scroll target is the list height read before the new row is laid out.
	 */
	public void addMessage(String message) {
		MyTextView msgLabel = new MyTextView(context);
		msgLabel.setText(message);

		msgLabel.setSingleLine(false);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.weight = 0;
		p.topMargin = 4;
		p.bottomMargin = 4;
		messageTextArea.addView(msgLabel, p);

		messageScrollPane.scrollTo(0, messageTextArea.getHeight());
	}

	/**
	 * Callback that may come from the import thread; posting moves the view work onto the UI
	 * thread.
	 */
	@Override
	public void myMessage(String message) {
		MyUtil.post(() -> {
			try {
				addMessage(message);
			} catch (Throwable ex) {
				MyUtil.msgError(ex);
			}
		});
	}

	/**
	 * Copies the inputs into fields at the start of every click so that checks and the import see
	 * current values. Example: the text `  "/music/bible" ` is trimmed, and its surrounding quotes
	 * are removed only when both are present, which gives /music/bible. forBibleType keeps its
	 * last value if nothing is selected. audioType is null in chapter mode whatever the combo
	 * shows.
	 */
	public void beforeClick() {
		MyCodeString mcs = (MyCodeString)forBibleTypeComboBox.getSelectedItem();
		if (mcs != null)
			forBibleType = (String)mcs.code;
		if (forBibleType == null) forBibleType = "";
		forBibleType = forBibleType.trim();

		moduleName = nameTextField.getEditableText().toString();
		if (moduleName == null) moduleName = "";
		moduleName = moduleName.trim();

		dirName = dirTextField.getEditableText().toString();
		if (dirName == null) dirName = "";
		dirName = dirName.trim();

		if (dirName.startsWith("\"") && dirName.endsWith("\"")) {
			dirName = dirName.substring(1, dirName.length()-1);
		}

		mcs = (MyCodeString)verseDescriptorComboBox.getSelectedItem();
		if (mcs != null) {
			audioType = (String)mcs.code;
		}
		if (chapterRButton.isChecked()) {
			audioType = null;
		}
	}

	/**
	 * Steps back one panel: 002 to 001, 004 to 002, 099 to 004. Nothing happens on 001.
	 */
	public void operation_prevButton() {
		beforeClick();

		if (curPanel.equals("001")) {
		}
		else if (curPanel.equals("002"))
		{
			selectPanel("001");
		}
		else if (curPanel.equals("004"))
		{
			selectPanel("002");
		}
		else if (curPanel.equals("099"))
		{
			selectPanel("004");
		}
	}

	/**
	 * Validates the current panel, then advances. Each failed check focuses the field, shows an
	 * error and stays on the panel.
	 */
	public void operation_nextButton() throws Throwable {
		beforeClick();

		if (curPanel.equals("001"))
		{
			if (MyUtil.isEmpty(dirName)) {
				dirTextField.requestFocus();
				MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));
				return;
			}

			// The completed path replaces dirName and the typed text, so later checks and the
			// import use it (beforeClick reads the field again on every click).
			dirName = MyDbUtil.completeFileNameWithDirectoryName(dirName);
			dirTextField.setText(dirName);
			// The completed path must exist as a file or directory.
			File f = new File(dirName);
			if (!f.exists()) {
				dirTextField.requestFocus();
				MyUtil.msgError(MyUtil.translate(R.string.This_path_doesn_t_exist_) + " " + dirName);
				return;
			}

			// Only new imports are checked against every stored directory, ignoring case, so one
			// directory cannot be imported twice. Editing a record skips this.
			if (audiobible_id == 0) {
				MyDataStore ds = AppUtil.getSysDataDb().getAudioBibles();
				for (int i = 0; i < ds.getRowCount(); i++) {
					String ds_dirName = ds.getStringValueAt(i, "directory");

					if (ds_dirName != null && ds_dirName.equalsIgnoreCase(dirName)) {
						dirTextField.requestFocus();

						MyUtil.msgError(MyUtil.translate(R.string.This_identification_already_exists_) + "\n\n" + dirName);
						return;
					}
				}
			}

			selectPanel("002");
		}
		else if (curPanel.equals("002")) {
			if (!chapterRButton.isChecked() && !verseRButton.isChecked()) {
				chapterRButton.requestFocus();
				MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));
				return;
			}

			// In verse mode a descriptor is required. beforeClick leaves audioType null only in
			// chapter mode or when nothing is selected.
			if (verseRButton.isChecked() && MyUtil.isEmpty(audioType)) {
				verseDescriptorComboBox.requestFocus();
				MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));
				return;
			}

			// For new imports, a suggested name is written on each pass through this step,
			// replacing any typed name. A backslash is searched first, so a slash is used only
			// when no backslash appears. Example: /music/bible with type abc gives "Bible (abc)".
			// A path with no separator leaves the name unchanged. A trailing separator gives an
			// empty segment, so the result is only the suffix or stays empty.
			if (audiobible_id == 0) {
				int j = dirName.lastIndexOf("\\");
				if (j == -1) {
					j = dirName.lastIndexOf("/");
				}
				if (j != -1) {
					String s = dirName.substring(j+1);
					if (!MyUtil.isEmpty(audioType)) {
						s += " (" + audioType + ")";
					}

					if (!MyUtil.isEmpty(s)) {
						s = s.substring(0, 1).toUpperCase() + s.substring(1);
					}
					nameTextField.setText(s);
				}
			}

			selectPanel("004");
		}
		else if (curPanel.equals("004")) {
			if (MyUtil.isEmpty(moduleName)) {
				nameTextField.requestFocus();
				MyUtil.msgError(MyUtil.translate(R.string.You_must_fill_in_this_field_));
				return;
			}

			selectPanel("099");
		}
		else if (curPanel.equals("099"))
		{
			// Runs only from the message pane, whose Next button reads "Import"; endImport later
			// disables Next.
			importDb();
		}
	}

	@Override
	public void onMyFileChooserListener(File f) throws Throwable {
		if (f != null) {
			String a = MyUtil.getAbsolutePath(f);
			dirTextField.setText(a);
		}
	}

    /**
     * Set from outside this class; when it is non-null, endImport refreshes its table after the
     * import.
     */
    public static MyMp3ChooserDialog myMp3ChooserDialog;
	/**
	 * Set before the activity starts: 0 means a new import; a positive value is the stored record
	 * to prefill and edit.
	 */
	public static int audiobible_id;
	String forBibleType;
	String moduleName;
	String dirName;
	/**
	 * Null or empty means chapter mode; otherwise it holds the selected descriptor module code.
	 */
	String audioType;
	ScrollView messageScrollPane;
	LinearLayout messageTextArea;
	LinearLayout basePanel001;
	LinearLayout basePanel002;
	LinearLayout advancedPanel004;
	LinearLayout cardLayout;
	Button stopButton;
	Button prevButton;
	Button nextButton;
	Button cancelButton;
	private Button fileChooserButton;
	MyEditText nameTextField;
	MyEditText dirTextField;
	MyCheckBox subdirCheckBox;
	MyComboBox forBibleTypeComboBox;
	MyRadioButton chapterRButton;
	MyRadioButton verseRButton;
	MyComboBox verseDescriptorComboBox;
	Button downloadVerseButton;
	/**
	 * The visible panel id: "001", "002", "004" or "099".
	 */
	String curPanel = "";
	/**
	 * Written by Stop on the UI thread and cleared by ImportDb on its own thread; endImport reads
	 * it.
	 */
	boolean stopImport = false;
	/**
	 * Import helper bound to this activity in onCreate.
	 */
	MyImportMp3BibleUtil myImportMp3BibleUtil;

}
