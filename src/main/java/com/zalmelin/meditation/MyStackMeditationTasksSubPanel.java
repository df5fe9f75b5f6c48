/*
 * Shows the meditation tasks of one category as a scrollable list inside the stacked-panel
 * framework, and asks once for acceptance of terms before a task can be opened. The constructor
 * builds the nested layouts and then calls fillWithTasks, which reloads the tasks from the system
 * database and wires each row to selectTask. refreshSubPanel repeats that fill for the same
 * category id. selectTask reads the persisted MEDITATION_ACCEPTED property and either opens the
 * task panel directly or goes through needAccept. needAccept's dialog sets that property and then
 * runs the same open action.
 */
package com.zalmelin.meditation;

import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyLineView;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;

public class MyStackMeditationTasksSubPanel implements MyStackSubPanelInterface {
  public LinearLayout mainLayout;
  public LinearLayout scrollLayout;
  public LinearLayout mainLayout0;
  public LinearLayout taskLayout;
  public ScrollView taskScrollView;

  String curLang;
  /**
   * Replaced by a new category object on every fillWithTasks call; this class uses only its name,
   * for the header row.
   */
  MyMeditationCategory curCategory;
  /**
   * Kept so that refreshSubPanel can rebuild the list for the same category the panel was opened
   * with.
   */
  int meditation_category_id;
  private AppCompatActivity parentActivity;

  private MyStackMainPanel myStackMainPanel;

  public MyStackMeditationTasksSubPanel(MyStackMainPanel myStackMainPanel, String curLang, int meditation_category_id) throws Throwable {
    this.myStackMainPanel = myStackMainPanel;
    this.curLang = curLang;
    this.meditation_category_id = meditation_category_id;
    parentActivity = myStackMainPanel.getActivity();


    // The views nest as mainLayout > mainLayout0 > scrollLayout > taskLayout > taskScrollView >
    // list; the link from scrollLayout to taskLayout is made in fillWithTasks, not here.
    taskScrollView = new ScrollView(parentActivity);
    taskScrollView.setPadding(SpecUtil.dpToPx(10.0F), SpecUtil.dpToPx(5.0F), SpecUtil.dpToPx(10.0F), 0);

    taskLayout = new LinearLayout(parentActivity);
    taskLayout.setOrientation(LinearLayout.VERTICAL);
    taskLayout.addView(taskScrollView);
    taskLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());

    scrollLayout = new LinearLayout(parentActivity);
    scrollLayout.setOrientation(LinearLayout.VERTICAL);
    scrollLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());

    mainLayout0 = new LinearLayout(parentActivity);
    mainLayout0.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    params0.weight = 1;
    // MATCH_PARENT with weight 1 lets each inner layout take the remaining vertical space of its
    // parent.
    mainLayout0.addView(scrollLayout, params0);

    // full screen
    mainLayout = new LinearLayout(this.parentActivity);
    mainLayout.setOrientation(LinearLayout.VERTICAL);
    mainLayout.setBackgroundColor(FontProperty.getProgramBackground());

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    params.weight = 1;
    mainLayout.addView(mainLayout0, params);

    changeOrientation(SpecUtil.isPortraitScreenOrientation());


    // The list is filled last, after every container exists, because fillWithTasks reads
    // taskScrollView and attaches taskLayout to scrollLayout.
    fillWithTasks(meditation_category_id);
  } // end of constructor()


  /**
   * The open action shows item 0 of the task in a new sub-panel. It is wrapped in a Runnable so it
   * can run either at once or later from the yes button of the acceptance dialog.
   */
  public void selectTask(MyMeditationTask task) throws Throwable {
    Runnable r = new Runnable() {
      public void run() {
        try {
          MyMeditationTaskItem item = task.getMyMeditationTaskItem(0);

          myStackMainPanel.openMyStackMeditationTaskSubPanel(curLang, task, item);
        } catch (Throwable ex) {
          // Errors are shown as a message and not rethrown, because the runnable can run from a
          // dialog callback where no caller would catch them.
          MyUtil.msgError(ex);
        }
      }
    }; // Runnable

    // A missing property defaults to "NO", and only the exact string "YES" counts as accepted, so
    // any other stored value shows the terms again.
    boolean isAccept = "YES".equals(AppUtil.getSysDataDb().getProperty("MEDITATION_ACCEPTED", "NO"));

    if (isAccept == false) {
      needAccept(r); // elfogadja a meditacios statuszt, igy folytathatja
    } else {
      r.run();
    }
  } // selectTask


  /**
   * Looks for the terms text in the category named by the language plus "-TERM" (for curLang "en",
   * that is "en-TERM"). The text is item 0 of the first task that has any items. If there is no
   * such category or item, the action runs without asking.
   */
  public void needAccept(final Runnable r) throws Throwable {
    MyMeditationTaskItem item = null;
    int category_id = AppUtil.getSysDataDb().getMeditationCategoryId(curLang + "-TERM");
    // An id of zero or less counts as no terms category, so item stays null.
    if (category_id > 0) {
      MyDataStore ds = AppUtil.getSysDataDb().getMeditationTasks(0, null, category_id);
      for (int i = 0; i < ds.getRowCount(); i++) {
        int meditation_task_id = ds.getIntegerValueAt(i, "id");
        MyMeditationTask task = new MyMeditationTask(meditation_task_id);
        if (task.getMyMeditationTaskItemSize() > 0)
          item = task.getMyMeditationTaskItem(0);
        // The loop stops at the first task that yields an item; tasks with no items are passed
        // over.
        if (item != null)
          break;
      } // for
    }


    if (item == null) {
      r.run();
      return;
    }

    // Accepting stores YES before running the action, so later selectTask calls skip this dialog.
    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        try {
          AppUtil.getSysDataDb().setProperty("MEDITATION_ACCEPTED", "YES");

          r.run(); // feladat kivalasztas
        } catch (Throwable ex) {
          MyUtil.msgError(ex);
        }
      }
    };

    // Refusing does nothing: the task is not opened and the property stays unchanged, so the
    // dialog appears again on the next selection.
    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
      }
    };

    MyUtil.msgYesNo("", "<html><body>" + item.text + "</body></html>", okListener, cancelListener,
        MyUtil.translate(R.string.I_accept), MyUtil.translate(R.string.I_refuse));
  } // needAccept


  /**
   * Rebuilds the whole list for the given category and keeps the user's scroll position. It can be
   * called again and again, because both containers are cleared before their new content is added.
   */
  public void fillWithTasks(int meditation_category_id) throws Throwable {
    SpecUtil.clearFlagKeepScreenOn();
    // The scroll offset is read before removeAllViews clears the content. A posted runnable
    // restores it, and that runnable runs only after this method has added the new list.
    int scrollY = taskScrollView.getScrollY();
    taskScrollView.removeAllViews();

    Runnable r = new Runnable() {
      public void run() {
        try {
          taskScrollView.scrollTo(0, scrollY);
        } catch (Throwable ex) {
          MyUtil.msgError(ex);
        }
      }
    }; // Runnable

    MyUtil.post(r);

    LinearLayout taskListLayout = new LinearLayout(parentActivity);
    taskListLayout.setOrientation(LinearLayout.VERTICAL);

    curCategory = new MyMeditationCategory(meditation_category_id);

    // The header row shows the translated Category label and the category name, with no subtitle,
    // no task and no click action.
    MyMeditationRowLayout rowLayout = new MyMeditationRowLayout(parentActivity, MyUtil.translate(R.string.Category) + ": " + curCategory.name, "", false, null, false, false, false, null);
    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params1.weight = 1;
    params1.bottomMargin = SpecUtil.dpToPx(5.0F); // spacing
    taskListLayout.addView(rowLayout, params1);

    MyLineView singleLineView = new MyLineView(parentActivity);
    singleLineView.setPadding(2, 0, 2, 0);
    LinearLayout.LayoutParams singleLineViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    singleLineViewParams.weight = 1;
    // A 2-pixel line under the header with a 40dp gap before the first task; the separators
    // between tasks below are 1 pixel high with no margin.
    singleLineViewParams.height = 2;
    singleLineViewParams.bottomMargin = SpecUtil.dpToPx(40.0F); // spacing
    taskListLayout.addView(singleLineView, singleLineViewParams);

    // feladat-lista elokeszitese


    MyDataStore ds = AppUtil.getSysDataDb().getMeditationTasks(0, null, meditation_category_id);
    // Rows follow the order the database query returns.
    for (int i = 0; i < ds.getRowCount(); i++) {
      int meditation_task_id = ds.getIntegerValueAt(i, "id");
      // Declared inside the loop so that each row's click runnable holds its own task.
      final MyMeditationTask task = new MyMeditationTask(meditation_task_id);
      // Numbering starts at 1; for example, the third row's title is "<b>3.)</b>&nbsp;&nbsp;"
      // followed by the task name.
      String title = "<b>" + (i + 1) + ".)</b>&nbsp;&nbsp;" + task.name;

      Runnable r2 = new Runnable() {
        public void run() {
          try {
            selectTask(task);
          } catch (Throwable ex) {
            MyUtil.msgError(ex);
          }
        } // run
      }; // r


      // The row gets the task's subtitle and its new and done flags; tapping it calls selectTask
      // through r2.
      rowLayout = new MyMeditationRowLayout(parentActivity, title, task.subtitle, true, task, true, task.isNew, task.isDone, r2);
      params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params1.weight = 1;
      taskListLayout.addView(rowLayout, params1);

      singleLineView = new MyLineView(parentActivity);
      singleLineView.setPadding(2, 0, 2, 0);
      singleLineViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      singleLineViewParams.weight = 1;
      singleLineViewParams.height = 1;
      taskListLayout.addView(singleLineView, singleLineViewParams);
    } // for

    taskScrollView.addView(taskListLayout);

    // scrollLayout is cleared before taskLayout is added back, since an Android view can have only
    // one parent and after the first fill taskLayout is already attached.
    scrollLayout.removeAllViews();
    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    params2.weight = 1;
    scrollLayout.addView(taskLayout, params2);
  } // fillWithTasks


  @Override
  public String getStackSubPanelTitle() throws Throwable {
    return "";
  }

  @Override
  public void activateSubPanel() throws Throwable {

  }

  @Override
  public void deactivateSubPanel() throws Throwable {

  }

  @Override
  public boolean canCloseSubPanel() throws Throwable {
    return true;
  }

  @Override
  public void closeSubPanel() throws Throwable {
  }

  @Override
  public MyStackMainPanel getStackMainPanel() {
    return null;
  }

  @Override
  public boolean isCustomStackSubPanelTitleLayout() {
    return false;
  }

  @Override
  public void fillStackSubPanelTitleLayout() throws Throwable {
    // Only the panel at the top of the stack writes the shared title view, so a panel lower down
    // does not overwrite the visible title.
    if (!myStackMainPanel.isLastStackSubPanel(this))
      return;

    myStackMainPanel.titleLayout.titleStackTextView.setText(MyUtil.translate(R.string.Biblical_meditation));
  }

  @Override
  public LinearLayout getStackSubPanelContentLayout() throws Throwable {
    // The root container built in the constructor, handed to the main panel for display.
    return mainLayout;
  }

  @Override
  public boolean handleKeyDown(int keyCode) throws Throwable {
    return false;
  }

  @Override
  public boolean handleKeyUp(int keyCode) throws Throwable {
    return false;
  }

  @Override
  public void refreshSubPanel() throws Throwable {
    // Rebuilds the list from the database for the stored category id, keeping the scroll position.
    fillWithTasks(meditation_category_id);
  }

  @Override
  public void changeNightMode() throws Throwable {
    // Passes the change on to the shared title layout; the list built here is not rebuilt by this
    // call.
    myStackMainPanel.titleLayout.changeNightMode();
  } // changeNightMode


  @Override
  public void changeOrientation(boolean isPortraitMode) throws Throwable {
  }


} // end of MyStackMeditationTasksSubPanel
