/*
 * Shows an About and License dialog whose combo box switches the scrolling text between the
 * program's own license page and the details of each installed module. The constructor lists and
 * sorts the modules, builds the combo box, buttons and scroll view, and shows the program page
 * first. Choosing an entry calls refreshText, which sets dbType and the button states and then
 * rebuilds the HTML through getLicenseText, which reads dbType. The delete button runs the static
 * deleteModule, which asks for confirmation and then closes the module, drops it from the shared
 * MyDbUtil lists and deletes its file. The Other button offers to email the error log or the user
 * data files.
 */
package com.zalmelin.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MyDictDbSQL;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyHomePageUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyButtonBlue;
import com.zalmelin.uiutil.MyComboBox;
import com.zalmelin.uiutil.MyComboBoxArrayAdapter;
import com.zalmelin.uiutil.MyDialog;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.uiutil.MyToolBarButton;
import com.zalmelin.util.MyCodeString;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class MyAboutDialog extends MyDialog {
 //===================================================================
 String dbType;
 /**
  * The first item carries a null code and stands for the program itself; each later item carries
  * its MyDb.
  */
 MyComboBox dbSpinner;
 Button okButton;
 /**
  * deleteButton is enabled only while a module entry is selected, and otherButton is visible only
  * while the program entry is selected; refreshText switches both.
  */
 MyToolBarButton deleteButton, otherButton;
 Context context;
 ScrollView sv;
 MyTextView tv;
 //===================================================================
 public MyAboutDialog(Context context)throws Throwable{
  super(context);
  this.context=context;
  setDesignedDialog();
  this.setTitle(MyUtil.translate(R.string.License));
  //-----------
  MyVector v=MyDbUtil.getDbs(true, true);
  MyVector v2=new MyVector(v.size());
  for (int i=0; i<v.size(); i++){
   MyDb b=(MyDb)v.get(i);
   if ((b!=null)) v2.add(b.getDbModuleCode());
  }//for
  MyUtil.sortVectorOneDimension(v2, -1, true, null);
  for (int i=0; i<v2.size(); i++) v.set(i, MyDbUtil.getDb((String)v2.get(i)));
  //-----------
  deleteButton=new MyToolBarButton(context, MyUtil.translate(R.string.Delete));
  deleteButton.setImageDrawable(SpecUtil.getDeleteIcon());
  // The click only starts deletion; onDelete and deleteModule ask the user to confirm before
  // anything is removed.
  deleteButton.setOnClickListener(( view) ->{
   onDelete();
  });
  // Starts disabled because the program entry, which cannot be deleted, is selected first.
  deleteButton.setEnabled(false);
  //-----------
  this.dbType="_";
  this.dbSpinner=new MyComboBox(context);
  {
   // A null code marks this entry as the program; refreshText tests for that null to tell it apart
   // from a module.
   MyCodeString s=new MyCodeString(null, AppUtil.getProgramNameStr());
   dbSpinner.addItem(s);
  }
  for (int i=0; i<v.size(); i++){
   MyDb b=(MyDb)v.get(i);
   // Dictionary databases of type MyDictDbSQL are left out, and deleteModule also refuses them, so
   // they can be neither viewed nor deleted here.
   if ((b!=null) && !(b instanceof MyDictDbSQL)){
    MyCodeString s=new MyCodeString(b, b.getDbModuleCode());
    dbSpinner.addItem(s);
   }
  }//for
  dbSpinner.setSelection(0);
  dbSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener(){
   public void onItemSelected( AdapterView< ?> parent, View view, int pos, long id){
    try{
     // Reads the item back from the combo box itself, and refreshText(MyCodeString) then updates
     // dbType, the buttons and the text together.
     MyCodeString b=(MyCodeString)dbSpinner.getSelectedItem();
     refreshText(b);
    }catch(Throwable t){
     MyUtil.msgError(t);
    }
   }//onItemSelected
   public void onNothingSelected( AdapterView< ?> parent){
   }//onNothingSelected
  });
  //-----------
  okButton =new MyButtonBlue(context);
  okButton.setText(" "+MyUtil.translate(R.string.Close)+" ");
  okButton.setOnClickListener((view) ->{
   dismiss();
  });
  //-----------
  otherButton=new MyToolBarButton(context, MyUtil.translate(R.string.Other), SpecUtil.getOtherIcon());
  otherButton.setOnClickListener(( view) ->{
   onOther();
  });
  //-----------
  String licenseString="";
  try{
   licenseString=getLicenseText();
  }catch(Throwable t){MyUtil.msgError(t);}
  //-----------
  tv=new MyTextView(context);
  tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
  tv.setTextColor(FontProperty.getProgramForeground());
  tv.setBackgroundColor(FontProperty.getProgramBackground());
  tv.setText(Html.fromHtml(licenseString), TextView.BufferType.SPANNABLE);
  tv.setPadding(SpecUtil.dpToPx(10f), SpecUtil.dpToPx(5f), SpecUtil.dpToPx(10f), SpecUtil.dpToPx(5f));
  //-----------
  sv=new ScrollView(context);
  sv.addView(tv);
  //-----------
  addDialogButton(okButton);
  //..................
  LinearLayout.LayoutParams lp;
  lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  lp.weight=0;
  lp.leftMargin=SpecUtil.dpToPx(5);
  lp.rightMargin=SpecUtil.dpToPx(5);
  // The icon button gets a weight of 0 and wrap-content size, so it keeps its own width next to
  // the Close button.
  SpecUtil.fillIconResizeParam(lp, otherButton);
  addDialogButton(otherButton, lp);
  //..................
  LinearLayout buttons=new LinearLayout(context);
  buttons.setOrientation(LinearLayout.HORIZONTAL);
  //..................
  lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  // A weight of 1 lets the combo box take all width in the row not used by the delete button.
  lp.weight=1;
  lp.topMargin=SpecUtil.dpToPx(6);
  lp.bottomMargin=SpecUtil.dpToPx(2);
  lp.leftMargin=SpecUtil.dpToPx(5);
  lp.rightMargin=SpecUtil.dpToPx(5);
  buttons.addView(dbSpinner, lp);
  //..................
  lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  lp.weight=0;
  lp.topMargin=SpecUtil.dpToPx(6);
  lp.bottomMargin=SpecUtil.dpToPx(2);
  lp.leftMargin=SpecUtil.dpToPx(5);
  lp.rightMargin=SpecUtil.dpToPx(5);
  SpecUtil.fillIconResizeParam(lp, deleteButton);
  buttons.addView(deleteButton, lp);
  //..................
  lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  lp.weight=0;
  // The row has weight 0, so it keeps its natural height at the top, and the scroll view added
  // next with weight 1 fills the rest of the dialog.
  lp.gravity=Gravity.TOP;
  addDialogContent(buttons, lp);
  //..................
  LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
  lp2.weight=1;
  addDialogContent(sv, lp2);
 }//constructor
 //====================================================================
 public String getLicenseText( )throws Throwable{
  String returnStr="";
  // dbType must already be set by the constructor or by refreshText before this is called.
  if (dbType.equals("_")){
   returnStr="";
   //---------
   String header="";
   // The header uses plain newlines, like the license file, so both are turned into br tags in one
   // replaceAll call below.
   header+=AppUtil.getProgramNameStr()+"  "+"v"+ MyRegUtil.getProgramVersion()+"\n\n";
   header+=MyUtil.translate(R.string.Author)+": "+AppUtil.getAuthorStr()+"\n";
   header+=MyUtil.translate(R.string.Web_page)+": "+MyHomePageUtil.getMyHomePage()+"\n\n";
   //--------
   // the header is only shown together with a successfully read license file
   if (MyLanguageUtil.getCurLanguageCode().equals("hu")){
    try{
     // The Hungarian license file is read as ISO-8859-2 and the English one as ISO-8859-1,
     // matching the character set each file is stored in.
     InputStream is=context.getAssets().open("license/license_hu.txt");
     String licenseFileText=MyUtil.getInputStreamInString(is, "ISO-8859-2", 0).toString();
     returnStr=header+licenseFileText;
     // Html.fromHtml treats newlines as spaces, so without this step the license would show as one
     // long paragraph.
     returnStr=MyUtil.replaceAll(returnStr, "\n","<br>");
    }catch(Throwable t){MyUtil.msgError(t);}
   }
   else{
    try{
     InputStream is=context.getAssets().open("license/license_en.txt");
     String licenseFileText=MyUtil.getInputStreamInString(is, "ISO-8859-1", 0).toString();
     returnStr=header+licenseFileText;
     returnStr=MyUtil.replaceAll(returnStr, "\n","<br>");
    }catch(Throwable t){MyUtil.msgError(t);}
   }
   //---------
   returnStr+="<br><br><br>";
   returnStr+="-------------------------------<br><br>";
   returnStr+="<b>Third Party Softwares used in the program:</b><br>";
   returnStr+="<br>";
   returnStr+="<br>";
   returnStr+="<b>Android Color Picker</b><br>";
   returnStr+="aka AmbilWarna library (\"Pick a Color\" in Indonesian)<br>";
   returnStr+="http://code.google.com/p/android-color-picker/<br>";
   returnStr+="License:<br>";
   returnStr+="Apache License 2.0<br>";
   returnStr+="<br>";
   returnStr+="<br>";
   returnStr+="<b>SlidingMenu</b><br>";
   returnStr+="By Jeremy Feinstein<br>";
   returnStr+="https://github.com/jfeinstein10/SlidingMenu<br>";
   returnStr+="License:<br>";
   returnStr+="Copyright 2012 Jeremy Feinstein<br>";
   returnStr+="Licensed under the Apache License, Version 2.0 (the \"License\"); "+
     "you may not use this file except in compliance with the License. "+
     "You may obtain a copy of the License at<br>";
   returnStr+="http://www.apache.org/licenses/LICENSE-2.0<br>";
   returnStr+="Unless required by applicable law or agreed to in writing, software "+
     "distributed under the License is distributed on an \"AS IS\" BASIS, "+
     "WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. "+
     "See the License for the specific language governing permissions and "+
     "limitations under the License.<br>";
   returnStr+="<br>";
   returnStr+="<br>";
   returnStr+="<b>Android ViewBadger</b><br>";
   returnStr+="By Jeff Gilfelt<br>";
   returnStr+="https://github.com/jfeinstein10/SlidingMenu<br>";
   returnStr+="License:<br>";
   returnStr+="Copyright 2012 Jeremy Feinstein<br>";
   returnStr+="Licensed under the Apache License, Version 2.0 (the \"License\");<br>";
   returnStr+="http://www.apache.org/licenses/LICENSE-2.0<br>";
   returnStr+="Copyright (c) 2011 readyState Software Ltd.<br>";
   //...........
   returnStr+="<br><br><br>";
   returnStr+="-------------------------------<br><br>";
   returnStr+="Debug data:<br><br>";
   // Build.VERSION.SDK is the API level as a string, and RELEASE gives the user-visible version
   // number.
   returnStr+="OS API Level: "+ Build.VERSION.SDK+" ("+Build.VERSION.RELEASE+")<br>";
   returnStr+="OS Version: "+SpecUtil.getOSName()+" "+SpecUtil.getOSVersion()+" ("+Build.VERSION.INCREMENTAL+")<br>";
   returnStr+="Model and Product: "+Build.MANUFACTURER+"  "+Build.MODEL+ " ("+Build.PRODUCT+")<br>";
   returnStr+="Device: "+ Build.DEVICE+"<br>";
   // This is the last item of the debug section, so it closes the section with extra breaks.
   returnStr+=MyUtil.translate(R.string.Computer_name)+": "+SpecUtil.getHtmlDeviceId();
   returnStr+="<br><br><br>";
  }
  else{
   // A code that no longer matches any open database leaves the page with only its html and body
   // tags.
   MyDb db=MyDbUtil.getDb(dbType);
   if (db!=null){
    String s=db.getLicenseText();
    // If the module has no license text of its own, its module description is shown in its place.
    if (MyUtil.isEmpty(s)) s=new MyModule(db.getDbModuleCode()).moduleDescription;
    returnStr+=MyUtil.translate(R.string.Abbreviation_of_module_name_)+" <b>"+db.getModuleCode()+"</b><br>";
    returnStr+=MyUtil.translate(R.string.Module_name_)+" <b>"+db.getModuleName()+"</b><br>";
    returnStr+=MyUtil.translate(R.string.Language)+": <b>"+db.getLanguage()+"</b><br>";
    File f=new File(db.fileName);
    returnStr+=MyUtil.translate(R.string.File_path_)+" <b>"+MyUtil.getAbsolutePath(f)+"</b><br>";
    returnStr+="<br><hr><br>";
    returnStr+=MyUtil.translate(R.string.Information_)+"<br><br>"+s;
   }
  }
  returnStr="<html><body>"+returnStr;
  returnStr+="</body></html>";
  return returnStr;
 }//getLicenseText
 //===================================================================
 public static void deleteModule(MyDb db, Runnable onDelete){
  try{
   // Dictionary databases of this type are ignored without any message.
   if (db instanceof MyDictDbSQL) return;
   String s="";
   // If db is null this line throws, and the catch block below reports the error.
   s+=MyUtil.translate(R.string.Abbreviation_of_module_name_)+" "+db.getModuleCode()+"\n";
   s+=MyUtil.translate(R.string.Module_name_)+" "+db.getModuleName()+"\n";
   DialogInterface.OnClickListener okListener=new DialogInterface.OnClickListener(){
    @Override public void onClick(DialogInterface dialog, int id){
     try{
      // The file path and module code are read before close, because the MyDb object is of no use
      // once it is closed.
      File file=new File(db.fileName);
      //-------
      String moduleCode=db.getDbModuleCode();
      // The database is closed before its file is deleted, so no open handle still points at the
      // removed file.
      db.close();
      // MyDbUtil keeps each module kind in two lists, one of codes and one of databases, matched
      // by index; removing the same index from both keeps each pair aligned.
      int i=MyDbUtil.getInstance().bibleCodeV.indexOf(moduleCode);
      if (i!=-1){
       MyDbUtil.getInstance().bibleCodeV.removeAt(i);
       MyDbUtil.getInstance().bibleV.removeAt(i);
      }
      i=MyDbUtil.getInstance().dictCodeV.indexOf(moduleCode);
      if (i!=-1){
       MyDbUtil.getInstance().dictCodeV.removeAt(i);
       MyDbUtil.getInstance().dictV.removeAt(i);
      }
      i=MyDbUtil.getInstance().refCodeV.indexOf(moduleCode);
      if (i!=-1){
       MyDbUtil.getInstance().refCodeV.removeAt(i);
       MyDbUtil.getInstance().refV.removeAt(i);
      }
      i=MyDbUtil.getInstance().audioBibleCodeV.indexOf(moduleCode);
      if (i!=-1){
       MyDbUtil.getInstance().audioBibleCodeV.removeAt(i);
       MyDbUtil.getInstance().audioBibleV.removeAt(i);
      }
      i=MyDbUtil.getInstance().translCodeV.indexOf(moduleCode);
      if (i!=-1){
       MyDbUtil.getInstance().translCodeV.removeAt(i);
       MyDbUtil.getInstance().translV.removeAt(i);
      }
      i=MyDbUtil.getInstance().mapCodeV.indexOf(moduleCode);
      if (i!=-1){
       MyDbUtil.getInstance().mapCodeV.removeAt(i);
       MyDbUtil.getInstance().mapV.removeAt(i);
       if (AppUtil.myPanels.myMapPanel!=null){
        // Clearing wasInit before initTree makes the map panel build its tree again without the
        // removed map.
        AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().wasInit=false;
        AppUtil.myPanels.myMapPanel.getMyStackMapSubPanel().initTree();
       }
      }
      file.delete();
      // These flags make each panel refresh itself later instead of right away; the dictionary and
      // highlight panels may be absent, so only they are checked for null.
      AppUtil.myPanels.myBiblePanel.mustRefresh=true;
      if (AppUtil.myPanels.myDictPanel!=null) AppUtil.myPanels.myDictPanel.mustRefresh=true;
      if (AppUtil.myPanels.myHighlightPanel!=null) AppUtil.myPanels.myHighlightPanel.mustRefresh=true;
      //----------
      if (onDelete!=null) onDelete.run();
     }catch(Throwable t){
      MyUtil.msgError(t);
     }
    }//onClick
   };//okListener
   DialogInterface.OnClickListener cancelListener=null;
   s+="\n"+
     MyUtil.translate(R.string.Are_you_sure_you_want_to_delete_this_item_);
   String title="";
   // The empty title leaves the confirmation box with only the module details and the question.
   MyUtil.msgYesNo(title, s, okListener,cancelListener);
  }catch(Throwable t){
   MyUtil.msgError(t);
  }
 }//deleteModule
 //===================================================================
 public void onDelete( ){
  try{
   MyDb db=MyDbUtil.getDb(dbType);
   // The selected item is kept here, so the callback removes the same entry even if the selection
   // changes while the confirmation box is open.
   MyCodeString selectedItem=(MyCodeString)dbSpinner.getSelectedItem();
   deleteModule(db, ()-> {
    try{
     MyComboBoxArrayAdapter adapter=(MyComboBoxArrayAdapter)dbSpinner.getAdapter();
     adapter.remove(selectedItem);
     // After removal the old position can be past the end of the list; in that case the selection
     // falls back to index 0, the program entry.
     if ((dbSpinner.getSelectedItemPosition()==-1) || (dbSpinner.getSelectedItemPosition()>dbSpinner.getCount()-1)){
      dbSpinner.setSelectedIndex(0);
     }
     // Rebuilds the page for whatever entry is now selected, which also resets dbType and the
     // button states.
     refreshText();
    }catch(Throwable t){
     MyUtil.msgError(t);
    }
   });
  }catch(Throwable t){
   MyUtil.msgError(t);
  }
 }//onDelete
 //===================================================================
 public void onOther( ){
  try{
   String programVersionText=AppUtil.getProgramNameStr()+"  "+"v"+ MyRegUtil.getProgramVersion();
   MyAlert alert;
   alert=new MyAlert(MyUtil.translate(R.string.Bug_report));
   alert.addButton(MyUtil.translate(R.string.Bug_report)+" - Send errorlog.txt file", ()->{
    try{
     // The address is given both in the mailto URI and in EXTRA_EMAIL, so mail apps that read
     // either one get the recipient.
     Intent emailIntent=new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"+"support@app.example"));
     emailIntent.setType("text/plain");
     emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@app.example"});
     emailIntent.putExtra(Intent.EXTRA_SUBJECT, MyUtil.translate("Send errorlog.txt")+": "+programVersionText);
     emailIntent.putExtra(Intent.EXTRA_TEXT, "Description of problem: ... ");
     //--------
     File f=new File(MyDbUtil.getDataDirModePath()+ File.separator +"errorlog.txt");
     // The authority must match a FileProvider declared in the manifest, and getUriForFile throws
     // if the file lies outside the provider's configured paths; the catch block below shows that
     // error.
     Uri uri= FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", f);
     emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
     // This flag lets the chosen mail app read the attached file through the content URI.
     emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
     context.startActivity(Intent.createChooser(emailIntent,
       MyUtil.translate(R.string.Select_your_email_client)+" ("+MyUtil.translate(R.string.Bug_report)+")"));
    }catch(Throwable t){
     MyUtil.msgError(t);
    }
   });
   //......
   alert.addButton(MyUtil.translate(R.string.Bug_report)+
        " - Send user files (note, bookmark, settings, etc.)", ()->{
    try{
     // ACTION_SEND_MULTIPLE is needed because several files are attached as one list in
     // EXTRA_STREAM.
     Intent emailIntent=new Intent(Intent.ACTION_SEND_MULTIPLE, Uri.parse("mailto:"+"support@app.example"));
     emailIntent.setType("text/plain");
     //---------
     emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@app.example"});
     emailIntent.putExtra(Intent.EXTRA_SUBJECT, MyUtil.translate("Send user files (note, bookmark, settings, etc.)")+": "+programVersionText);
     emailIntent.putExtra(Intent.EXTRA_TEXT, MyUtil.translate("Description of problem:")+" ... ");
     //---------
     MyVector v=new MyVector();
     // Each file is a fixed name inside the configuration folder; all of them are converted to
     // content URIs in the loop below.
     v.add(new File(MyDbUtil.getConfigPath()+"MyBookmark.db"));
     v.add(new File(MyDbUtil.getConfigPath()+"MyNote.db"));
     v.add(new File(MyDbUtil.getConfigPath()+"MyCommentary.db"));
     v.add(new File(MyDbUtil.getConfigPath()+"MyBookmark.db"));
     v.add(new File(MyDbUtil.getConfigPath()+"MyHighlight.db"));
     v.add(new File(MyDbUtil.getConfigPath()+"MySysData.db"));
     v.add(new File(MyDbUtil.getConfigPath()+"sysData.properties"));
     File f=new File(MyDbUtil.getDataDirModePath()+ File.separator +"errorlog.txt");
     v.add(f);
     ArrayList<Uri> uris=new ArrayList<>();
     for (int i=0; i<v.size(); i++){
      f=(File)v.get(i);
      // If any file cannot be turned into a URI the whole send is dropped and the error is shown.
      Uri uri= FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", f);
      uris.add(uri);
     }//for
     emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
     emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
     context.startActivity(Intent.createChooser(emailIntent,
       MyUtil.translate(R.string.Select_your_email_client)+" ("+MyUtil.translate(R.string.Bug_report)+")"));
    }catch(Throwable t){
     MyUtil.msgError(t);
    }
   });
   alert.addCancelButton();
   alert.show();
  }catch(Throwable t){
   MyUtil.msgError(t);
  }
 }//onOther
 //===================================================================
 public void refreshText( )throws Throwable{
  MyCodeString b=(MyCodeString)dbSpinner.getSelectedItem();
  refreshText(b);
 }//refreshText
 //===================================================================
 public void refreshText(MyCodeString b)throws Throwable{
  MyDb db=( MyDb)b.code;
  if (db==null){
   dbType="_";
   deleteButton.setEnabled(false);
   otherButton.setVisibility(View.VISIBLE);
  }
  else{
   deleteButton.setEnabled(true);
   otherButton.setVisibility(View.GONE);
   dbType=db.getDbModuleCode();
  }
  //--------
  String licenseString="*";
  try{
   licenseString=getLicenseText();
  }catch(Throwable t){MyUtil.msgError(t);}
  tv.setText(Html.fromHtml(licenseString), TextView.BufferType.SPANNABLE);
  // Scrolls back to the top so a new page does not open at the old scroll position.
  sv.scrollTo(0, 0);
 }//refreshText
 //===================================================================
}//class
