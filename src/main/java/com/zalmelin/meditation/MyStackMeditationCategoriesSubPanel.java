/*
 * Builds and refreshes a panel that lists biblical meditation categories for one language, read
 * from the system database. The constructor builds a title bar with four tappable parts (menu,
 * language code, back to the Bible panel, info) and nests the views: mainLayout holds titleLayout
 * above mainLayout0, which holds scrollLayout, which holds categoryLayout, which wraps
 * categoryScrollView. fillWithCategories rebuilds the scroll view's content from the rows for
 * curLang, skips the language's "-TERM" category and marks a row as done when none of its tasks is
 * unfinished. The language chooser changes curLang and refills. downloadAndRefresh does a full
 * download when no task is stored, and otherwise starts a refresh thread. The stack panel
 * callbacks expose mainLayout as the content.
 */
package com.zalmelin.meditation;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.download.MyDownloadMeditation;
import com.zalmelin.prgutil.AppUIUtil;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyAlert;
import com.zalmelin.uiutil.MyLineView;
import com.zalmelin.uiutil.MyProgressDialog;
import com.zalmelin.uiutil.MyTitleLayout;
import com.zalmelin.uiutil.MyToolBarManager;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

import java.io.IOException;

// ---------------------------------------------------------------------------------------------------------------------
public class MyStackMeditationCategoriesSubPanel
      implements MyStackSubPanelInterface {
   // ---------------------------------------------------------------------------------------------------------------------
   private MyStackMainPanel myStackMainPanel;
   /**
    * Context for every view built here, taken from the owning main panel.
    */
   private AppCompatActivity parentActivity;
   //
   public MyTitleLayout titleLayout;
   public ScrollView categoryScrollView;
   public ScrollView itemScrollView;
   public LinearLayout categoryLayout;
   public LinearLayout itemLayout;
   /**
    * Emptied and given categoryLayout again on each fillWithCategories call.
    */
   public LinearLayout scrollLayout;
   /**
    * Body below the title bar; changeOrientation switches its direction between vertical and
    * horizontal.
    */
   public LinearLayout mainLayout0;
   /**
    * Root view returned by getStackSubPanelContentLayout.
    */
   public LinearLayout mainLayout;
   //
   String curLang = "hu";
   // ---------------------------------------------------------------------------------------------------------------------

   /**
    * <b>Constructor of the class.</b>
    *
    * @param myStackMainPanel
    * @throws Throwable
    */
   public MyStackMeditationCategoriesSubPanel(MyStackMainPanel myStackMainPanel)
         throws Throwable {
      // ---
      this.myStackMainPanel = myStackMainPanel;
      // The activity must be read before any view is created, because each constructor below takes
      // it.
      this.parentActivity = myStackMainPanel.getActivity();
      // ---
      if (MyLanguageUtil.getCurLanguageCode().equals("hu"))
         curLang = "hu";
      else
         curLang = "en";
      // ---
      // Create Title Layout
      titleLayout = new MyTitleLayout(parentActivity, true);
      // Click listeners cannot throw checked Throwables, so each handler catches everything and
      // reports it with MyUtil.msgError instead of letting it escape.
      titleLayout.titleLogoButton.setOnClickListener(v -> {
         try {
            toolbarMenuChooser();
         } catch (Throwable th) {
            MyUtil.msgError(th);
         }
      });
      titleLayout.setTitleLogoImageDrawable(SpecUtil.getMenuIcon());
      // ---
      titleLayout.titleDatabaseTextView.setOnClickListener(v -> {
         try {
            // Tapping the language code in the title opens the language chooser, which refills the
            // list for the picked code.
            languageChooser();
         } catch (Throwable th) {
            MyUtil.msgError(th);
         }
      });
      // Makes the text view take taps.
      titleLayout.titleDatabaseTextView.setClickable(true);
      // Caps the text width at 30 ems so a long value cannot push the other title parts aside.
      titleLayout.titleDatabaseTextView.setMaxEms(30);
      // ---
      titleLayout.titleCurrentTextView.setEnabled(false);
      // filled out in the fillWithCategories() method
      titleLayout.titleCurrentTextView.setText("  -  ");
      // Same 30-em cap as the language text.
      titleLayout.titleCurrentTextView.setMaxEms(30);
      // ---

      titleLayout.titlePreviousButton
            .setMyTooltipText(MyUtil.translate(R.string.Other));
      // The previous button shows the cancel icon; it leads back to the Bible panel through
      // operation_BIBLE_PANEL.
      titleLayout.setTitlePreviousImageDrawable(SpecUtil.getCancelIcon());
      titleLayout.titlePreviousButton.setOnClickListener(v -> {
         try {
            operation_BIBLE_PANEL();
         } catch (Throwable th) {
            MyUtil.msgError(th);
         }
      });
      // Shown so the info button is reachable; it displays the texts of the current language's
      // TERM category.
      titleLayout.titleStackButton.setVisibility(View.VISIBLE);
      titleLayout.titleStackButton
            .setMyTooltipText(MyUtil.translate(R.string.Information));
      titleLayout.setTitleStackImageDrawable(SpecUtil.getAboutIcon());
      titleLayout.titleStackButton.setOnClickListener(v -> {
         try {
            operation_MEDITATION_INOFO();
         } catch (Throwable th) {
            MyUtil.msgError(th);
         }
      });
      // ---
      // Create ScrollViews
      categoryScrollView = new ScrollView(parentActivity);
      // Padding is 10dp left and right, 5dp top and none at the bottom.
      categoryScrollView.setPadding(SpecUtil.dpToPx(10.0F), SpecUtil.dpToPx(5.0F),
            SpecUtil.dpToPx(10.0F), 0);
      itemScrollView = new ScrollView(parentActivity);
      itemScrollView.setPadding(SpecUtil.dpToPx(10.0F), SpecUtil.dpToPx(5.0F),
            SpecUtil.dpToPx(10.0F), 0);
      // Category Layout
      categoryLayout = new LinearLayout(parentActivity);
      // categoryLayout holds only categoryScrollView, whose content fillWithCategories replaces.
      categoryLayout.setOrientation(LinearLayout.VERTICAL);
      categoryLayout.addView(categoryScrollView);
      categoryLayout.setBackgroundDrawable(
            SpecUtil.getLayoutRowBackgroundDrawable());
      // Item Layout
      itemLayout = new LinearLayout(parentActivity);
      itemLayout.setOrientation(LinearLayout.VERTICAL);
      itemLayout.addView(itemScrollView);
      itemLayout.setBackgroundDrawable(
            SpecUtil.getLayoutRowBackgroundDrawable());
      // ---
      scrollLayout = new LinearLayout(parentActivity);
      scrollLayout.setOrientation(LinearLayout.VERTICAL);
      scrollLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
      // ---
      // Main Content Layout0
      mainLayout0 = new LinearLayout(parentActivity);
      // Starts vertical; changeOrientation may switch it to horizontal right after.
      mainLayout0.setOrientation(LinearLayout.VERTICAL);
      // Create Layout Parameters for scrollLayout
      LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      // Weight 1 with MATCH_PARENT lets scrollLayout take all free space inside mainLayout0.
      scrollLayoutParams.weight = 1;
      mainLayout0.addView(scrollLayout, scrollLayoutParams);
      // ---
      // Main Content Layout
      mainLayout = new LinearLayout(parentActivity);
      mainLayout.setOrientation(LinearLayout.VERTICAL);
      mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
      // Add Title and Scroll Layouts
      // Create Layout Parameters for Title Layout
      LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
      // Weight 0 and WRAP_CONTENT keep the title bar at its own height at the top, so mainLayout0,
      // with weight 1 below, gets the rest.
      titleLayoutParams.weight = 0;
      titleLayoutParams.gravity = Gravity.TOP;
      mainLayout.addView(titleLayout, titleLayoutParams);
      // Create LayoutParameters for mainLayout0 with weight 1
      LinearLayout.LayoutParams mainLayout0Params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      mainLayout0Params.weight = 1;
      mainLayout.addView(mainLayout0, mainLayout0Params);
      // The orientation is set before the list is filled, so the first fill already lands in the
      // right layout direction.
      boolean isPort = SpecUtil.isPortraitScreenOrientation();
      changeOrientation(isPort);
      // ---
      fillWithCategories();
      // The list is filled first from stored data so it shows at once; a download or refresh
      // starts only when the default site reports it was not refreshed today.
      if (!MyDownloadMeditation.getDefSite().isTodayFreshed())
         downloadAndRefresh();
   }

   // ---------------------------------------------------------------------------------------------------------------------
   /**
    * <b>info</b>
    */
   public void info() throws Throwable {
      // info shows each item text of the TERM category for curLang, one message per item.
      int id;
      int i, k;
      //
      String code = curLang + "-TERM";
      // The code is curLang plus "-TERM", for example "hu" gives "hu-TERM"; the same category is
      // left out of the list in fillWithCategories.
      int categoryId = AppUtil.getSysDataDb().getMeditationCategoryId(code);
      // An id of 0 or below is taken as not found, and then nothing is shown.
      if (categoryId > 0) {
         MyDataStore ds = AppUtil.getSysDataDb().getMeditationTasks(0, null, categoryId);
         // ---
         for (i = 0; i < ds.getRowCount(); i++) {
            // For each task row the task is loaded by id; a task with three items shows three
            // separate messages, each wrapped in an HTML body.
            id = ds.getIntegerValueAt(i, "id");
            MyMeditationTask mmt = new MyMeditationTask(id);
            // ---
            for (k = 0; k < mmt.getMyMeditationTaskItemSize(); k++) {
               MyUtil.msgInfo("", "<html><body>" + mmt.getMyMeditationTaskItem(k).text
                     + "</body></html>");
            }
         }
      }
   }

   // ---------------------------------------------------------------------------------------------------------------------
   /**
    * <b>downloadAndRefresh</b>
    */
   public void downloadAndRefresh()
         throws Throwable {
      // ---
      int n = AppUtil.getSysDataDb().getMeditationTaskCount();
      // With no stored tasks a full download runs inside a progress dialog; with any stored tasks
      // the refresh thread runs instead.
      if (n == 0) {
         Runnable runnable = () -> {
            try {
               // After a successful download the refill is posted through MyUtil.post rather than
               // called straight from the runnable.
               MyDownloadMeditation.getDefSite().downloadXML(false);
               MyUtil.post(() -> {
                  try {
                     fillWithCategories();
                  } catch (Throwable th1) {
                     MyUtil.msgError(th1);
                  }
               });
               // ---
            } catch (IOException err) {
               MyUtil.msgError(
                     MyUtil.translate(
                           R.string.Please_check_your_internet_connection_and_try_it_again_));
            } catch (Throwable th2) {
               MyUtil.msgError(th2);
            }
         };
         // The dialog is given the runnable that downloads and then refills.
         new MyProgressDialog(parentActivity, runnable).show();
      } else {
         // MyMeditationRefreshThread is started and not waited for; this method returns at once.
         MyMeditationRefreshThread mmrt = new MyMeditationRefreshThread();
         mmrt.start();
      }
   }

   // ---------------------------------------------------------------------------------------------------------------------
   /**
    * <b>toolbarMenuChooser</b>
    */
   public void toolbarMenuChooser()
         throws Throwable {
      // The logo button only opens or closes the sliding menu.
      AppUIUtil.toggleSlidingMenu();
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public void languageChooser()
         throws Throwable {
      // ---
      MyDataStore ds = AppUtil.getSysDataDb().getMeditationLanguages();
      // ---
      MyAlert alert = new MyAlert(MyUtil.translate(R.string.Language));
      // One alert button per row of stored meditation languages, labelled with the language code,
      // plus a cancel button.
      for (int cnt = 0; cnt < ds.getRowCount(); cnt++) {
         // A fresh local on each pass, so each button's closure keeps its own language code.
         String language = ds.getStringValueAt(cnt, "language");
         Runnable run = () -> {
            MyUtil.post(() -> {
               try {
                  // curLang is set before the refill so the title text, the category query and the
                  // TERM check all use the new code.
                  curLang = language;
                  fillWithCategories();
               } catch (Throwable th) {
                  MyUtil.msgError(th);
               }
            });
         };
         alert.addButton(language, run);
      }
      // Cancel closes the alert without changing curLang.
      alert.addCancelButton();
      alert.show();
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public void operation_MEDITATION_INOFO()
         throws Throwable {
      //
      info();
      //
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public void operation_BIBLE_PANEL()
         throws Throwable {
      // When a split window type is set, the Bible sub panel's split window menu is opened;
      // otherwise the Bible panel is selected.
      if (!MyUtil.isEmpty(AppUtil.mainSplitWindowType))
         AppUtil.myPanels.myBiblePanel.getMyStackBibleSubPanel().splitWindowMenuChooser();
      else
         AppUIUtil.selectBiblePanel();
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public void fillWithCategories()
         throws Throwable {
      // ---
      SpecUtil.clearFlagKeepScreenOn();
      // ---
      // Category Layout
      int scrollY = categoryScrollView.getScrollY();
      // The scroll offset is read before the content is removed, then restored in a posted task,
      // since right now the scroll view is empty and has nothing to scroll.
      categoryScrollView.removeAllViews();
      MyUtil.post(() -> {
         try {
            categoryScrollView.scrollTo(0, scrollY);
         } catch (Throwable th) {
            MyUtil.msgError(th);
         }
      });
      // ---
      titleLayout.titleCurrentTextView.setText(MyUtil.translate(R.string.Biblical_meditation));
      // The title shows the raw language code, such as "hu" or "en".
      titleLayout.titleDatabaseTextView.setText(curLang);
      titleLayout.titleDatabaseTextView.setVisibility(View.VISIBLE);
      // ---
      LinearLayout mainLayout = new LinearLayout(parentActivity);
      // This local mainLayout hides the field; it is the new content of categoryScrollView, and
      // the root view is untouched.
      mainLayout.setOrientation(LinearLayout.VERTICAL);
      // ---
      MyDataStore meditationCategoriesDs = AppUtil.getSysDataDb()
            .getMeditationCategories(curLang, 0);
      //
      MyMeditationRowLayout title = new MyMeditationRowLayout(
            parentActivity, MyUtil.translate(R.string.Categories) + ":",
            "", false, null,
            false, false, false, null);
      // The header row gets a 5dp bottom margin, followed by a 2px line with a 40dp gap under it.
      LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
      titleLayoutParams.weight = 1;
      // Bottom margin
      titleLayoutParams.setMargins(0, 0, 0, SpecUtil.dpToPx(5.0F));
      // Add the title to mainLayout with custom parameters
      mainLayout.addView(title, titleLayoutParams);
      //
      MyLineView myLineView = new MyLineView(parentActivity);
      myLineView.setPadding(2, 0, 2, 0);
      // Create layout parameters for the line view
      LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
      // Set the weight
      lineLayoutParams.weight = 1;
      // Set the height directly to 2px
      lineLayoutParams.height = 2;
      // Bottom margin
      lineLayoutParams.setMargins(0, 0, 0, SpecUtil.dpToPx(40.0F));
      // Add the line view to mainLayout
      mainLayout.addView(myLineView, lineLayoutParams);
      // One row and one 1px line per category, in the order the query returns them.
      for (int cnt = 0; cnt < meditationCategoriesDs.getRowCount(); cnt++) {
         //
         MyMeditationCategory category = new MyMeditationCategory(meditationCategoriesDs, cnt);
         // The language's TERM category gets no row; its texts are reached through the info
         // button.
         if (!(curLang + "-TERM").equals(category.code)) {
            MyDataStore ds = AppUtil.getSysDataDb().getMeditationTasks(0, null, category.id);
            // ---
            // true only if every task of the category is done
            boolean lastOfCategoryIsDone = true;
            // Stops at the first unfinished task; for example tasks done, done, not done give
            // false after the third. A category with no tasks keeps true and shows as done.
            for (int i = 0; i < ds.getRowCount(); i++) {
               int taskId = ds.getIntegerValueAt(i, "id");
               // Each task is loaded by id only to read its isDone flag.
               MyMeditationTask taks = new MyMeditationTask(taskId);
               if (!taks.isDone) {
                  lastOfCategoryIsDone = false;
                  break;
               }
            }
            // ---
            Runnable onClicded = () -> {
               try {
                  // curLang is read when the row is tapped, so the tasks panel opens in the
                  // language in effect at that time, with the category's id.
                  myStackMainPanel.openMyStackMeditationTasksSubPanel(curLang, category.id);
               } catch (Throwable th) {
                  MyUtil.msgError(th);
               }
            };
            // The row gets the category object, the new flag (pin) and the done flag (tick), and
            // it runs onClicded when tapped.
            MyMeditationRowLayout categLayout = new MyMeditationRowLayout(
                  parentActivity, category.name,
                  category.subtitle, true, category,
                  true, category.isNew, lastOfCategoryIsDone, onClicded);
            // Create layout parameters for the category row
            LinearLayout.LayoutParams categLayoutParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
            // Set the weight
            categLayoutParams.weight = 1;
            // Add the category row to mainLayout
            mainLayout.addView(categLayout, categLayoutParams);
            //
            myLineView = new MyLineView(parentActivity);
            // A 1px line separates category rows, thinner than the 2px line under the header.
            myLineView.setPadding(2, 0, 2, 0);
            // Create layout parameters for the line view
            lineLayoutParams = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
            // Set the weight
            lineLayoutParams.weight = 1;
            // Set the height directly to 1px
            lineLayoutParams.height = 1;
            // Add the line view to mainLayout
            mainLayout.addView(myLineView, lineLayoutParams);
         }
      }
      // ---
      categoryScrollView.addView(mainLayout);
      // ---
      // Clear everything first
      scrollLayout.removeAllViews();
      // scrollLayout is emptied before categoryLayout is added again; adding a view that still has
      // a parent throws IllegalStateException, so without the clear a second fill would fail.
      LinearLayout.LayoutParams categoryLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      // Weight 1 with MATCH_PARENT makes the category list fill scrollLayout.
      categoryLayoutParams.weight = 1;
      scrollLayout.addView(categoryLayout, categoryLayoutParams);
      // ---
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public String getStackSubPanelTitle()
         throws Throwable {
      // ---
      return "";
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public void fillStackSubPanelTitleLayout()
         throws Throwable {
      // ---
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public boolean isCustomStackSubPanelTitleLayout() {
      // ---
      return true;
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public LinearLayout getStackSubPanelContentLayout() throws Throwable {
      // ---
      return mainLayout;
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public void closeSubPanel() throws Throwable {
      // ---
   }

   // ---------------------------------------------------------------------------------------------------------------------
   /**
    * This subPanel can be removed from the Stack?
    *
    * @return true if sub panel can be removed otherwise false
    */
   public boolean canCloseSubPanel() throws Throwable {
      // 
      return true;
   }

   /**
    * Returns false, so the key is not consumed here and is left to other handlers.
    */
   public boolean handleKeyDown(int keyCode) throws Throwable {
      // 
      return false;
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public boolean handleKeyUp(int keyCode) throws Throwable {
      // 
      return false;
   }

   // ---------------------------------------------------------------------------------------------------------------------
   /**
    * <b>refreshSubPanel</b>
    */
   public void refreshSubPanel() throws Throwable {
      // ---
      fillWithCategories();
   }

   // ---------------------------------------------------------------------------------------------------------------------
   /**
    * <b>changeOrientation</b>
    *
    * @throws Throwable
    */
   public void changeOrientation(boolean isPort) throws Throwable {
      // ---
      if (!MyToolBarManager.isToolbarPortrait()) {
         // The direction follows the toolbar setting: vertical when the toolbar is not in portrait
         // mode, horizontal when it is; it is set only when it differs from the current one.
         if (mainLayout0.getOrientation() != LinearLayout.VERTICAL) {
            mainLayout0.setOrientation(LinearLayout.VERTICAL);
         }
      }
      // ---
      else {
         // Horizontal direction is used while the toolbar reports portrait mode.
         if (mainLayout0.getOrientation() != LinearLayout.HORIZONTAL) {
            mainLayout0.setOrientation(LinearLayout.HORIZONTAL);
         }
      }
      // ---
   }

   // ---------------------------------------------------------------------------------------------------------------------
   /**
    * <b>changeNightMode</b>
    *
    */
   public void changeNightMode() throws Throwable {
      // ---
      titleLayout.changeNightMode();
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public void activateSubPanel() throws Throwable {
      // ---
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public void deactivateSubPanel() throws Throwable {
      // ---
   }

   // ---------------------------------------------------------------------------------------------------------------------
   public MyStackMainPanel getStackMainPanel() {
      return null;
   }
   // ---------------------------------------------------------------------------------------------------------------------
}

// ---------------------------------------------------------------------------------------------------------------------
