/*
 * Holds one public reference to each of the app's feature panels, grouped by feature, so other
 * code can reach any panel through a shared instance such as AppUtil.myPanels. No field is set
 * here, so each stays null until other code assigns it.
 */
package com.zalmelin.bible;

import com.zalmelin.bookmark.MyBookmarkPanel;
import com.zalmelin.dict.MyDictPanel;
import com.zalmelin.dict.MyDictSearchPanel;
import com.zalmelin.dict.MyNotePanel;
import com.zalmelin.highlight.MyHighlightPanel;
import com.zalmelin.learn.MyLanguageLearningPanel;
import com.zalmelin.map.MyMapPanel;
import com.zalmelin.meditation.MyMeditationPanel;
import com.zalmelin.plan.MyPlanPanel;
import com.zalmelin.search.MyBibleSearchPanel;

public class MyPanels {

	// Bible
	public MyBiblePanel myBiblePanel;
	
	// Book Mark
	public MyBookmarkPanel myBookmarkPanel;

	// Learn Language
	public MyLanguageLearningPanel myLanguageLearningPanel;

	// Map
	public MyMapPanel myMapPanel;

	// Search
	public MyBibleSearchPanel myBibleSearchPanel;
	public MyDictSearchPanel myDictSearchPanel;

	// Study (Dict)
	public MyDictPanel myDictPanel;
	public MyHighlightPanel myHighlightPanel;
	public MyNotePanel myNotePanel;
	
	// Meditation
	public MyMeditationPanel myMeditationPanel;

	// Plan
	public MyPlanPanel myPlanPanel;
}
