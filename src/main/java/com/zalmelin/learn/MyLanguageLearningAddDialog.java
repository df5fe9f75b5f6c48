/*
 * Lets the user save a word pair and a text pair, optionally taken from a Bible verse, as a
 * language-learning detail. The constructor first puts the languages in a fixed order, prefills
 * verse texts from Bible databases, then builds a scrollable form of four edit fields with Save
 * and Cancel buttons. Save runs okButtonClicked, which finds or creates the learning group for the
 * verse's book, writes one detail row with the edited texts and flags the panel for refresh before
 * closing.
 */
package com.zalmelin.learn;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalmelin.R;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyEditText;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyUtil;

import java.util.Date;

// ================================================================================================================
// Szo es vers szoveg hozzaadasa a nyelvtanulashoz

public final class MyLanguageLearningAddDialog extends MyDialog {

  Context context;
  String langSource;
  String langDest;
  /**
   * When null the entry is a plain word: book, chapter and verse are saved as 0 and bible type as
   * null.
   */
  VerseParam verseParam;

  MyEditText wordSourceEditText;
  MyEditText wordDestEditText;
  MyEditText textSourceEditText;
  MyEditText textDestEditText;

  Button okButton;
  MyToolBarButton cancelButton;

  MyLanguageLearning category;

  MyLanguageLearningPanel myLanguageLearningPanel;

  public MyLanguageLearningAddDialog(

     Context context,
     String langSource
    ,String langDest
    ,String wordSource
    ,String wordDest
    ,String textSource
    ,String textDest
    ,VerseParam verseParam

  ) throws Throwable

{
  super(context);

  setDesignedDialog();

  // the current UI language is always the destination language
  if (MyLanguageUtil.getCurLanguageCode().equals(langSource)) {
    String temp;
    temp = langSource; langSource = langDest; langDest = temp;
    temp = wordSource; wordSource = wordDest; wordDest = temp;
    temp = textSource; textSource = textDest; textDest = temp;
  }

  if (verseParam!=null) {
    String bibleType = verseParam.bibleType;
    // An empty bible type falls back to the type selected in the Bible panel; okButtonClicked
    // repeats the same fallback so the saved type matches the one read here.
    if (MyUtil.isEmpty(bibleType)) bibleType = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibleType();
    MyBibleDb bibleDb = MyDbUtil.getBibleDb(bibleType);
    int bibleRow = bibleDb.searchStartRowID(verseParam.book,verseParam.chapter,verseParam.verse);
    // The verse text replaces any textSource passed in.
    textSource = bibleDb.getDbItemDescription(bibleRow);
    // Only for the en -> hu pair (after the swap) is the destination text read from the "HUN"
    // Bible at the same book, chapter and verse; otherwise, or when that database is null,
    // textDest keeps the value passed in.
    if ("en".equals(langSource)&&"hu".equals(langDest)) {
      bibleDb = MyDbUtil.getBibleDb("HUN");
      if (bibleDb!=null) {
        bibleRow = bibleDb.searchStartRowID(verseParam.book,verseParam.chapter,verseParam.verse);
        textDest = bibleDb.getDbItemDescription(bibleRow);
      }
    }
  }

  // Fields are set after the swap so okButtonClicked and the labels see the reordered languages.
  this.context = context;
  this.langSource = langSource;
  this.langDest   = langDest;
  this.verseParam = verseParam;

  setTitle(MyUtil.translate(R.string.Language_learning));

  okButton  = new MyButtonBlue(context);
  okButton.setText(MyUtil.translate(R.string.Save));
  okButton.setOnClickListener(

     new View.OnClickListener() {
       @Override
       public void onClick(View v) {
         try
         {
           // okButtonClicked catches its own errors too, so this catch only sees what escapes it.
           okButtonClicked();
         }
         catch(final Throwable e)
         {
           MyUtil.msgError(e);
         }
       }
     }

  );

  cancelButton  = new MyToolBarButton(context);
  cancelButton.setText(MyUtil.translate(R.string.Cancel));
  cancelButton.setOnClickListener(

    new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        dismiss();
      }
    }
  );
  cancelButton.setImageDrawable( SpecUtil.getCancelIcon() );

  addDialogButton(okButton);

  LinearLayout.LayoutParams layout0 = new LinearLayout.LayoutParams(
                           LinearLayout.LayoutParams.WRAP_CONTENT,
                           LinearLayout.LayoutParams.WRAP_CONTENT
                          );
  layout0.weight = 0;
  layout0.topMargin=SpecUtil.dpToPx(4);
  layout0.bottomMargin=SpecUtil.dpToPx(2);
  layout0.leftMargin=SpecUtil.dpToPx(5);
  layout0.rightMargin=SpecUtil.dpToPx(5);
  SpecUtil.fillIconResizeParam(layout0, cancelButton);

  addDialogButton(cancelButton,layout0);

  MyTextView wordTextView = new MyTextView(context);
  // Shows the codes in the reordered form, e.g. "Word (en/hu):".
  wordTextView.setText(MyUtil.translate(R.string.Word)+" ("+langSource+"/"+langDest+"):");

  wordSourceEditText = new MyEditText(context);
  wordSourceEditText.setText(wordSource);

  wordDestEditText = new MyEditText(context);
  wordDestEditText.setText(wordDest);

  MyTextView textTextView = new MyTextView(context);
  textTextView.setText(MyUtil.translate(R.string.Text)+" ("+langSource+"/"+langDest+"):");

  textSourceEditText = new MyEditText(context);
  textSourceEditText.setText(textSource);

  textDestEditText = new MyEditText(context);
  textDestEditText.setText(textDest);

  LinearLayout contentLinearLayout = new LinearLayout(context);
  contentLinearLayout.setOrientation(LinearLayout.VERTICAL);

  // Labels wrap their content while edit fields match the parent width; the 15 dp margins separate
  // the word group from the text group.
  LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                       );
  layout1.weight = 0;
  layout1.topMargin=SpecUtil.dpToPx(15);
  layout1.bottomMargin=0;
  contentLinearLayout.addView(wordTextView, layout1);

  LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(
                                                   LinearLayout.LayoutParams.MATCH_PARENT,
                                                   LinearLayout.LayoutParams.WRAP_CONTENT
                                                   );
  layout2.weight = 1;
  layout2.topMargin=SpecUtil.dpToPx(15);;
  layout2.bottomMargin=0;
  contentLinearLayout.addView(wordSourceEditText, layout2);

  LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                        );
  layout3.weight = 1;
  layout3.topMargin=0;
  layout3.bottomMargin= SpecUtil.dpToPx(15);
  contentLinearLayout.addView(wordDestEditText, layout3);

  LinearLayout.LayoutParams layout4 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                    );
  layout4.weight = 0;
  layout4.topMargin=0;
  layout4.bottomMargin=SpecUtil.dpToPx(15);
  contentLinearLayout.addView(textTextView, layout4);

  LinearLayout.LayoutParams layout5 = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT
                  );
  layout5.weight = 1;
  layout5.topMargin=SpecUtil.dpToPx(15);;
  layout5.bottomMargin=0;
  contentLinearLayout.addView(textSourceEditText, layout5);

  LinearLayout.LayoutParams layout6 = new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.MATCH_PARENT,
                      LinearLayout.LayoutParams.WRAP_CONTENT
                      );
  layout6.weight = 1;
  layout6.topMargin=SpecUtil.dpToPx(15);;
  layout6.bottomMargin=SpecUtil.dpToPx(15);;
  contentLinearLayout.addView(textDestEditText, layout6);

  // The scroll view keeps long verse texts reachable when the form is taller than the dialog.
  ScrollView contentScrollView = new ScrollView(context);
  contentScrollView.addView(contentLinearLayout);

  LinearLayout.LayoutParams layout7 = new LinearLayout.LayoutParams(
                     LinearLayout.LayoutParams.MATCH_PARENT,
                     LinearLayout.LayoutParams.MATCH_PARENT
                     );
  layout7.weight = 1;
  layout7.leftMargin=SpecUtil.dpToPx(10);
  layout7.rightMargin=SpecUtil.dpToPx(10);
  layout7.topMargin=SpecUtil.dpToPx(10);
  layout7.bottomMargin=SpecUtil.dpToPx(10);

  addDialogContent(contentScrollView,layout7);

  setDialogMinWidthInChars(35);

}

public void okButtonClicked()
// (2.1)
{
  try
  {
    // Stay 0 when no verse is attached.
    int book=0;
    int chapter=0;
    int verse=0;
    if (verseParam!=null) {
      book = verseParam.book;
      chapter = verseParam.chapter;
      verse = verseParam.verse;
    }

    String word_source = wordSourceEditText.getText().toString();
    String word_dest   = wordDestEditText.getText().toString();
    String text_source = textSourceEditText.getText().toString();
    String text_dest   = textDestEditText .getText().toString();
    // One timestamp is used for both the group and the detail row.
    Date modify_date   = MyUtil.getTodayNow();

    // The group is looked up by book only; when no id above 0 comes back, a new group named like
    // "en -> hu" is created and its returned id is used for the detail.
    int id = AppUtil.getSysDataDb().getLanguageLearningId(book);
    if (id<=0) {
      String name = langSource+" -> "+langDest;
      id = AppUtil.getSysDataDb().setLanguageLearning( id, name, langSource, langDest, book, modify_date );
    }

    String bibleType=null;
    if (verseParam!=null) {
      bibleType = verseParam.bibleType;
      if (MyUtil.isEmpty(bibleType)) bibleType = AppUtil.myPanels.myBiblePanel.myBiblePanelUtil.getSelectedBibleType();
    }

    // The texts are saved as currently shown in the edit fields, so user edits override the
    // prefilled verse texts.
    AppUtil.getSysDataDb().setLanguageLearning_detail( 0, id, bibleType, book, chapter, verse, word_source, word_dest, text_source, text_dest, 0, modify_date, null );

    // The static flag tells the panel to reload; it is set and the dialog closed only after the
    // write succeeds, so on an error the dialog stays open with the entered text.
    MyLanguageLearningPanel.mustRefresh = true;
    dismiss();

  }
  catch(final Throwable e)
  {
    MyUtil.msgError(e);
  }
}


}
// ================================================================================================================
