/*
 * Decides on each call to checkRateIt whether to show one of three chained prompts (satisfaction,
 * rate, feedback), and records the user's reply. State is kept in two properties of
 * AppUtil.getSysDataDb(): the last answer code under QUESTION_RATE_ANSWER and the day it was given
 * under QUESTION_RATE_DATE. checkRateIt reads both and picks a dialog from the answer and the days
 * elapsed. The dialog's button listeners then write a new answer and date, so the next check
 * continues from there. A yes in the satisfaction prompt opens the rate prompt at once, and a no
 * opens the feedback prompt.
 */
package com.zalmelin.dialogs;

import android.content.DialogInterface;

import com.zalmelin.R;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.reg.MyRegRecord;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;

public class MyRateIt {

	/**
	 * Only the first registered installed record is looked at, and only once at least 3 days have
	 * passed since the first install. With no registered record nothing is shown. At most one
	 * dialog opens per call, and any error goes to MyUtil.msgError instead of escaping.
	 */
	static public void checkRateIt() {
		try {
			MyRegUtil.installedRecordsV = null;
			MyVector installedRecordsV = MyRegUtil.getInstalledRecords();
			for (int i = 0; i < installedRecordsV.size(); i++) {
				MyRegRecord foundInstalledRecord = (MyRegRecord)installedRecordsV.get(i);
				if (MyRegUtil.getMyReg().isRegistered(foundInstalledRecord)) {
					if (AppUtil.getDaysFromFirstInstall()>=3) {
						String content = AppUtil.getSysDataDb().getProperty(getPROP_QUESTION_RATE_ANSWER());
						// A null date means nothing usable is stored, which leads either to the
						// migration below or straight to the satisfaction prompt.
						Date questionRateDate = MyUtil.getInstallDateTime(AppUtil.getSysDataDb().getProperty(getPROP_QUESTION_RATE_DATE()));
						// Migrates the older single QUESTION_RATE key. The key is removed and
						// replaced by answer NEW, dated 3 plus getRandomInt(20) days after today.
						if ((questionRateDate==null) && (AppUtil.getSysDataDb().getProperty("QUESTION_RATE")!=null)) {
							AppUtil.getSysDataDb().removeProperty("QUESTION_RATE");
							questionRateDate = MyUtil.getDateAfterNDay(MyUtil.getTodayNow(), (3+MyUtil.getRandomInt(20)));
							String questionRate_AnswerDate = MyUtil.getInstallDateTimeString(questionRateDate);
							content = "NEW";
							AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), content);
							AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
						}
						int questionRateDays = 0;
						// Math.abs lets a future date count too. With a migrated date 10 days
						// ahead, the gap shrinks to 0 on that day and then grows, so the NEW
						// threshold of 30 is reached 40 days after the migration.
						if (questionRateDate!=null) questionRateDays =  Math.abs(MyUtil.getDateDiffInDay(MyUtil.getTodayNow(), questionRateDate));
						// No stored date at all, as on the first check past the 3-day mark, asks
						// at once.
						if (questionRateDate==null) {
							askSatisfaction();
							return;
						} else if (CONST_SATISFACTION_YES.equals(content)) {
							askRate();
							return;
						} else if (CONST_SATISFACTION_NO.equals(content)) {
							askFeedback();
							return;
						} else if (CONST_SATISFACTION_LATER.equals(content)) {
							if (questionRateDays>=2) {
								askSatisfaction();
								return;
							}
						} else if (CONST_RATE_YES.equals(content)) {
							if (questionRateDays>=180) {
								askSatisfaction();
								return;
							}
						} else if (CONST_RATE_NO.equals(content)) {
							if (questionRateDays>=2) {
								askFeedback();
								return;
							}
						} else if (CONST_RATE_LATER.equals(content)) {
							if (questionRateDays>=2) {
								askRate();
								return;
							}
						} else if (CONST_FEEDBACK_YES.equals(content)) {
							if (questionRateDays>=90) {
								askSatisfaction();
								return;
							}
						} else if (CONST_FEEDBACK_NO.equals(content)) {
							if (questionRateDays>=90) {
								askFeedback();
								return;
							}
						} else if (CONST_FEEDBACK_LATER.equals(content)) {
							if (questionRateDays>=3) {
								askFeedback();
								return;
							}
						} else if (CONST_NEW.equals(content)) {
							if (questionRateDays>=30) {
								askSatisfaction();
								return;
							}
						} else {
							if (questionRateDays>=180) {
								askSatisfaction();
								return;
							}
						}
					}
					// Only the first registered record is considered
					return;
				}
			}
		} catch (Throwable e) {
			MyUtil.msgError(e);
		}
	}

	/**
	 * Answer codes stored under QUESTION_RATE_ANSWER and matched with equals. A saved value whose
	 * text no longer matches any of these falls into the 180-day default branch.
	 */
	static final String CONST_SATISFACTION_YES = "SATISFACTION_YES";
	static final String CONST_SATISFACTION_NO = "SATISFACTION_NO";
	static final String CONST_SATISFACTION_LATER = "SATISFACTION_LATER";
	static final String CONST_RATE_YES = "RATE_YES";
	static final String CONST_RATE_NO = "RATE_NO";
	static final String CONST_RATE_LATER = "RATE_LATER";
	static final String CONST_FEEDBACK_YES = "FEEDBACK_YES";
	static final String CONST_FEEDBACK_NO = "FEEDBACK_NO";
	static final String CONST_FEEDBACK_LATER = "FEEDBACK_LATER";
	static final String CONST_NEW = "NEW";

	/**
	 * Every listener writes this key together with the date key, so the answer and its date always
	 * change as a pair.
	 */
	public static String getPROP_QUESTION_RATE_ANSWER() {
		return "QUESTION_RATE_ANSWER";
	}

	public static String getPROP_QUESTION_RATE_DATE() {
		return "QUESTION_RATE_DATE";
	}

	/**
	 * The date string is computed when the dialog is built, so each listener records the day the
	 * prompt appeared, not the day of the click. Yes chains to askRate, Not really chains to
	 * askFeedback, and Remind later only records SATISFACTION_LATER.
	 */
	public static void askSatisfaction() {
		String questionRate_AnswerDate = MyUtil.getInstallDateTimeString(MyUtil.getTodayNow());
		DialogInterface.OnClickListener onClickListenerPositive = (dialog, which) -> {
			try {
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), CONST_SATISFACTION_YES);
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
				askRate();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		DialogInterface.OnClickListener onClickListenerNegative = (dialog, which) -> {
			try {
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), CONST_SATISFACTION_NO);
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
				askFeedback();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		DialogInterface.OnClickListener onClickListenerNeutral = (dialog, which) -> {
			try {
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), CONST_SATISFACTION_LATER);
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		MyUtil.msgYesNoCancel(MyUtil.translate(R.string.Rate_this_app),
				MyUtil.translate(R.string.Enjoy_using_Bible_Discovery_app_)+"\n"
						+MyUtil.translate(R.string.Thank_you_for_your_support_),
				onClickListenerPositive,
				onClickListenerNegative,
				onClickListenerNeutral,
				MyUtil.translate(R.string.Yes_),
				MyUtil.translate(R.string.Not_really),
				MyUtil.translate(R.string.Remind_later));
	}

	/**
	 * Rate now stores RATE_YES and calls MyFeedbackDialog.rateButtonClicked. The other two buttons
	 * only record RATE_NO or RATE_LATER, which checkRateIt turns into a feedback or rate prompt
	 * after 2 days.
	 */
	public static void askRate() {
		String questionRate_AnswerDate = MyUtil.getInstallDateTimeString(MyUtil.getTodayNow());
		DialogInterface.OnClickListener onClickListenerPositive = (dialog, which) -> {
			try {
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), CONST_RATE_YES);
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
				MyFeedbackDialog.rateButtonClicked();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		DialogInterface.OnClickListener onClickListenerNegative = (dialog, which) -> {
			try {
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), CONST_RATE_NO);
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		DialogInterface.OnClickListener onClickListenerNeutral = (dialog, which) -> {
			try {
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), CONST_RATE_LATER);
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		MyUtil.msgYesNoCancel(MyUtil.translate(R.string.Rate_this_app),
				MyUtil.translate(R.string.If_you_enjoy_using_this_app__would_you_mind_taking_a_moment_to_rate_it__Thank_you_for_your_support_),
				onClickListenerPositive,
				onClickListenerNegative,
				onClickListenerNeutral,
				MyUtil.translate(R.string.Rate_now),
				MyUtil.translate(R.string.No__thanks),
				MyUtil.translate(R.string.Remind_later));
	}

	/**
	 * Feedback stores FEEDBACK_YES and calls MyFeedbackDialog.feedbackButtonClicked. No thanks and
	 * Remind later record FEEDBACK_NO (asked again after 90 days) or FEEDBACK_LATER (after 3).
	 */
	public static void askFeedback() {
		String questionRate_AnswerDate = MyUtil.getInstallDateTimeString(MyUtil.getTodayNow());
		DialogInterface.OnClickListener onClickListenerPositive = (dialog, which) -> {
			try {
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), CONST_FEEDBACK_YES);
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
				MyFeedbackDialog.feedbackButtonClicked();
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		DialogInterface.OnClickListener onClickListenerNegative = (dialog, which) -> {
			try {
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), CONST_FEEDBACK_NO);
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		DialogInterface.OnClickListener onClickListenerNeutral = (dialog, which) -> {
			try {
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_ANSWER(), CONST_FEEDBACK_LATER);
				AppUtil.getSysDataDb().setProperty(getPROP_QUESTION_RATE_DATE(), questionRate_AnswerDate);
			} catch (Throwable e) {
				MyUtil.msgError(e);
			}
		};
		MyUtil.msgYesNoCancel(MyUtil.translate(R.string.Feedback),
				MyUtil.translate(R.string.Is_there_any_imperfect_feature_in_the_app_that_you_would_like_to_see_improve_)+"\n"
						+MyUtil.translate(R.string.Please_give_us_feedback_),
				onClickListenerPositive,
				onClickListenerNegative,
				onClickListenerNeutral,
				MyUtil.translate(R.string.Feedback),
				MyUtil.translate(R.string.No__thanks),
				MyUtil.translate(R.string.Remind_later));
	}

}
