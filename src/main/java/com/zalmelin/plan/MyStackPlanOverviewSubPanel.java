/*
 * Shows the overview of one reading plan: its title, module image and short name, the progress bar
 * and count, the next unread day, and separate lists of pending and finished days. The constructor
 * inflates the XML layout, looks up its views and wires the next-day click targets. It then calls
 * initPlanDays, which loads the plan and its day rows from the system data database into daysV and
 * nextPlanDay. fillReadingSessions then builds the row views from that state. refreshSubPanel runs
 * the same load again, so everything is rebuilt from the database each time. Clicking any day asks
 * the main panel to open the read sub-panel and display that day.
 */
package com.zalmelin.plan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.db.MySysDataDbSQL;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.stackpanel.MyStackMainPanel;
import com.zalmelin.stackpanel.MyStackSubPanelInterface;
import com.zalmelin.uiutil.MyButton;
import com.zalmelin.uiutil.MyTextView;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyStackPlanOverviewSubPanel implements MyStackSubPanelInterface {

	private MyStackMainPanel myStackMainPanel=null;
	private AppCompatActivity parentActivity=null;
	/**
	 * Identifies the plan row. It is used for both database queries and passed on when the plan is
	 * opened for editing.
	 */
	private final int planId;
	private LinearLayout mainLayout=null;
	private LinearLayout contentLayout=null;
	private LinearLayout sessionsLayout=null;
	private LinearLayout doneLayout=null;
	private MyTextView doneTextView=null;
	
	private MyTextView readingDaysTextView=null;
	private ImageView titleImageView=null;
	private MyTextView titleTextView=null;
	private MyTextView subtitleTextView=null;
	private ProgressBar progressBar=null;
	private MyTextView progressTextView=null;
	private LinearLayout nextTitleLinearLayout=null;
	private MyTextView nextTitleTextView=null;
	private MyButton nextButton=null;
	private ScrollView scrollView;
	
	/**
	 * daysV holds PlanDay objects in the order the day query returns them. nextPlanDay is the
	 * first day that is not done, or null when every day is done. Both are rebuilt by initPlanDays
	 * and read by fillReadingSessions and the click listeners.
	 */
	MyVector daysV=null;
	PlanDay nextPlanDay=null;
	
	/**
	 * These fields are filled from the plan row. If the query returns no row, they keep their
	 * earlier values, which are null on the first load.
	 */
	String name=null;
	String bible_type=null;
	String dict_type=null;
	
	public MyStackPlanOverviewSubPanel(MyStackMainPanel myStackMainPanel, final int planId) throws Throwable {
		this.myStackMainPanel=myStackMainPanel;
		this.parentActivity=myStackMainPanel.getActivity();
		this.planId=planId;
		this.mainLayout=SpecUtil.loadLayoutFromXML(R.layout.layout_readingplan_overview);
		
		contentLayout=(LinearLayout)mainLayout.findViewById(R.id.contentLayout);
		sessionsLayout=(LinearLayout)mainLayout.findViewById(R.id.sessionsLayout);
		doneLayout=(LinearLayout)mainLayout.findViewById(R.id.doneLayout);
		doneTextView=(MyTextView)mainLayout.findViewById(R.id.doneTextView);
		
		readingDaysTextView=(MyTextView)mainLayout.findViewById(R.id.readingDaysTextView);
		titleImageView=(ImageView)mainLayout.findViewById(R.id.titleImageView);
		titleTextView=(MyTextView)mainLayout.findViewById(R.id.titleTextView);
		subtitleTextView=(MyTextView)mainLayout.findViewById(R.id.subtitleTextView);
		progressBar=(ProgressBar)mainLayout.findViewById(R.id.progressBar);
		progressTextView=(MyTextView)mainLayout.findViewById(R.id.progressTextView);
		nextTitleLinearLayout=(LinearLayout)mainLayout.findViewById(R.id.nextTitleLinearLayout);
		nextTitleTextView=(MyTextView)mainLayout.findViewById(R.id.nextTitleTextView);
		nextButton=(MyButton)mainLayout.findViewById(R.id.nextButton);
		
		nextTitleLinearLayout.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
		// Both listeners read nextPlanDay at click time. initPlanDays hides the button and
		// disables the row when there is no next day, which keeps a null nextPlanDay from being
		// clicked.
		nextTitleLinearLayout.setOnClickListener((v)->{openReadSubPanel(nextPlanDay.id);});
		nextButton.setOnClickListener((v)->{openReadSubPanel(nextPlanDay.id);});
		
		scrollView=(ScrollView)mainLayout.findViewById(R.id.scrollView);
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);

		// This must run after every view lookup above, because it writes into those views.
		initPlanDays();
		changeOrientation(SpecUtil.isPortraitScreenOrientation());
	}

	private void initPlanDays() throws Throwable {
		MySysDataDbSQL db=AppUtil.getSysDataDb();
		MyDataStore dsReadingPlan=db.getReadingPlans(null,planId);
		MyDataStore dsReadingPlanDay=db.getReadingPlanDays(0,planId);
		if (dsReadingPlan.getRowCount()>0) {
			name=dsReadingPlan.getStringValueAt(0,"name");
			bible_type=dsReadingPlan.getStringValueAt(0,"bible_type");
			dict_type=dsReadingPlan.getStringValueAt(0,"dict_type");
			titleTextView.setText(name);
		}
		daysV=new MyVector();
		nextPlanDay=null;
		int doneCount=0;
		// For example, days marked done, done, not done, not done give doneCount 2, and the third
		// day becomes nextPlanDay.
		for (int i=0;i<dsReadingPlanDay.getRowCount();i++) {
			PlanDay planDay=new PlanDay(dsReadingPlanDay,i);
			if ((nextPlanDay==null)&&(planDay.isDone==false)) {
				nextPlanDay=planDay;
			}
			if (planDay.isDone) {
				doneCount++;
			}
			daysV.add(planDay);
		}
		if (nextPlanDay!=null) {
			nextButton.setVisibility(View.VISIBLE);
			nextTitleLinearLayout.setEnabled(true);
		} else {
			nextButton.setVisibility(View.GONE);
			nextTitleLinearLayout.setEnabled(false);
		}
		SpecUtil.updateProgressBar(progressBar,dsReadingPlanDay.getRowCount(),doneCount,R.drawable.progressbar_states,true);
		// Four days with two done show "2 / 4". When all days are done, the text becomes the
		// translated "Done". This also happens for a plan with no days, because 0 equals 0.
		String s=doneCount+" / "+dsReadingPlanDay.getRowCount();
		if (doneCount==dsReadingPlanDay.getRowCount()) {
			s=MyUtil.translate(R.string.Done);
		}
		progressTextView.setText(s);
		// The Bible module name is preferred and the dictionary name is the fallback. The same
		// name drives both the image lookup and the module database lookup.
		String ss=bible_type;
		if (ss==null) {
			ss=dict_type;
		}
		String addonName = ss;
		int id=AppUtil.getSysDataDb().getDownloadDetailId(-1, addonName);
		byte[] bb = AppUtil.getSysDataDb().getDownloadDetailLargeImage(id);
		// The image view is only set when image bytes are found, so otherwise it keeps whatever it
		// showed before.
		if (bb!=null) {
			Bitmap b = BitmapFactory.decodeByteArray(bb,0,bb.length);
			BitmapDrawable d = new BitmapDrawable(AppUtil.mainAppContext.getResources(),b);
			d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
			titleImageView.setImageDrawable(d);
		}
		MyDb addonDb = MyDbUtil.getDb(ss);
		// This placeholder stays when MyDbUtil.getDb finds no database for the module name.
		s = "(Not exists)";
		if (addonDb!=null) {
			s = addonDb.getModuleShortName();
		}
		subtitleTextView.setText(s);
		fillReadingSessions();
	}
	
	void fillReadingSessions() throws Throwable {
		// Both containers are cleared first, so repeated refreshes rebuild the rows instead of
		// adding duplicates.
		sessionsLayout.removeAllViews();
		doneLayout.removeAllViews();
		int doneCount=0;
		for (int i=0;i<daysV.size();i++) {
			PlanDay planDay=(PlanDay)daysV.get(i);
			String s=MyUtil.translate(R.string.Day)+" "+planDay.order_num+".  ";
			s+=planDay.title;
			// The next day is matched by order_num rather than by object. The matching row sets
			// the next-title text, and the button is enabled only if that row is not done.
			if ((nextPlanDay!=null)&&(planDay.order_num==nextPlanDay.order_num)) {
				if (planDay.isDone) {
					s+=" ("+MyUtil.translate(R.string.Done)+")";
				}
				nextTitleTextView.setText(s);
				nextButton.setEnabled(planDay.isDone==false);
			}
			MyTextView a=new MyTextView(parentActivity);
			a.setTextColor(FontProperty.getProgramForegroundBrighterColor());
			a.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontProperty.getProgramFontSize());
			a.setText(s);
			a.setBackgroundDrawable(SpecUtil.getLayoutRowBackgroundDrawable());
			a.setPadding(SpecUtil.dpToPx(2),SpecUtil.dpToPx(2),SpecUtil.dpToPx(2),SpecUtil.dpToPx(2));
			// Each row's lambda captures its own planDay, so a click opens that row's day id.
			a.setOnClickListener((v)->{openReadSubPanel(planDay.id);});
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Done rows go under the done header and the rest go into the sessions list. Each list
			// keeps the order of daysV.
			if (planDay.isDone) {
				doneCount++;
				doneLayout.addView(a,lp);
			} else {
				sessionsLayout.addView(a,lp);
			}
		}
		// The done header is shown only when at least one row was placed under it.
		if (doneCount==0) {
			doneTextView.setVisibility(View.GONE);
		} else {
			doneTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Called from click listeners, so failures from opening or displaying the read panel are
	 * reported, not thrown.
	 */
	void openReadSubPanel(final int dayId) {
		try {
			MyStackPlanReadSubPanel subPanel=myStackMainPanel.openMyStackPlanReadSubPanel(dayId);
			subPanel.displayContent();
		} catch (Throwable err) {MyUtil.msgError(err);}
	}
	
	@Override
	public boolean isCustomStackSubPanelTitleLayout() {
		return false;
	}

	@Override
	public MyStackMainPanel getStackMainPanel() {
		return null;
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
	public String getStackSubPanelTitle() throws Throwable {
		return MyUtil.translate(R.string.Reading_plan);
	}

	@Override
	public void fillStackSubPanelTitleLayout() throws Throwable {
		// The title bar belongs to the top sub-panel, so this panel updates it only when it is
		// last in the stack.
		if (!myStackMainPanel.isLastStackSubPanel(this)) {
			return;
		}
		myStackMainPanel.getTitleStackLayout().titleStackTextView.setText(getStackSubPanelTitle());
        myStackMainPanel.getTitleStackLayout().setTitleStackImageDrawable(SpecUtil.getEditIcon());
        myStackMainPanel.getTitleStackLayout().titleStackButton.setVisibility(View.VISIBLE);
        myStackMainPanel.getTitleStackLayout().titleStackButton.setMyTooltipText(MyUtil.translate("Modify"));
        myStackMainPanel.getTitleStackLayout().titleStackButton.setOnClickListener((v)->{
        	try {
        		// This panel is popped first, so the edit sub-panel for the same planId opens in
        		// its place rather than on top of it.
        		myStackMainPanel.goBack();
        		myStackMainPanel.openMyStackPlanAddSubPanel(planId);
        	} catch (Throwable err) {MyUtil.msgError(err);}
        });
	}

	@Override
	public LinearLayout getStackSubPanelContentLayout() throws Throwable {
		return mainLayout;
	} 

	@Override
	public void changeOrientation(boolean isPortrait) throws Throwable {
	}

	@Override
	public void refreshSubPanel() throws Throwable {
		initPlanDays();
	}

	@Override
	public void changeNightMode() throws Throwable {
		mainLayout.setBackgroundColor(FontProperty.getProgramBackground());
		titleTextView.setTextColor(FontProperty.getProgramForeground());
		subtitleTextView.setTextColor(FontProperty.getProgramForeground());
		nextTitleTextView.setTextColor(FontProperty.getProgramForeground());
		progressTextView.setTextColor(FontProperty.getProgramForeground());
		readingDaysTextView.setBackgroundColor(FontProperty.getProgramBackgroundBrighterColor());
		readingDaysTextView.setTextColor(FontProperty.getProgramForeground());
		doneTextView.setBackgroundColor(FontProperty.getProgramBackgroundBrighterColor());
		doneTextView.setTextColor(FontProperty.getProgramForeground());
        // The drawable is mutated first, so the color filter does not spill onto other progress
        // bars that share the same drawable state.
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(FontProperty.getNavBarForeground(), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(drawable);
	}
	
}
