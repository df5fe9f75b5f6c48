/*
 * Static helper layer for an Android app. It maps plain text to string resources, appends crash
 * details to a log file, and shows error, info and yes/no dialogs, toasts and view badges. It also
 * runs permission checks and host-id lookups. Nearly every dialog, toast and permission path reads
 * the shared static curContext, so it must hold a live activity before those calls. Dialog and
 * toast work is queued through one static Handler via post, while msgError and msgInfo each keep a
 * busy flag and a queue so only one dialog of each kind shows at a time and the next opens when
 * the user presses its button. Permission requests park their callbacks in static fields that
 * onRequestPermissionsResult later runs and clears.
 */
package com.zalmelin.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalmelin.R;
import com.zalmelin.history.MyHistoryItem;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.prgutil.FontProperty;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.reg.MyRegUtil;
import com.zalmelin.textstyle.MyDocument;
import com.zalmelin.uiutil.MyBadgeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers called here without qualification and not defined in this class, such as isEmpty,
 * replaceAll, lineTokenize and gc, are static members inherited from MyUtilBase.
 */
public final class MyUtil  extends MyUtilBase {

	public static final String COPY="COPY";
	public static final String CUT="CUT";
	/**
	 * Used as the Logcat tag by println.
	 */
	public static final String DEBUG_ID="com.zalmelin";
	public static final String PASTE="PASTE";

	/**
	 * Shared context read by every dialog, toast, permission and country helper; permission
	 * requests cast it to Activity, so it must hold an activity when those run.
	 */
	public static Context curContext;
	/**
	 * Base folder for the default error log name; "." makes it relative to the process working
	 * directory.
	 */
	public static String installPath=".";

	/**
	 * Creating an instance only stores the activity in the static curContext; the object itself
	 * holds no state.
	 */
	public MyUtil(AppCompatActivity curContext) {
		MyUtil.curContext=curContext;
	}//end constructor

	/**
	 * Returns curContext when it is an AppCompatActivity; for any other context, or null, it falls
	 * back to AppUtil.mainAppContext.
	 */
	public static AppCompatActivity getCurActivity() {
		if(curContext instanceof AppCompatActivity) {
			return (AppCompatActivity)curContext;
		}
		return AppUtil.mainAppContext;
	}//end getCurActivity

	/**
	 * Resolves the resource id against the main app context rather than curContext.
	 */
	public static String translate(int pResId) {
		return translate(AppUtil.mainAppContext,pResId);
	}

	/**
	 * Before the main context exists the text comes back unchanged, so early startup messages
	 * still show in their source wording.
	 */
	public static String translate(String pText) {
		if(AppUtil.mainAppContext==null) {
			return pText;
		}
		return translate(AppUtil.mainAppContext,pText);
	}//end translate

	/**
	 * Looks up a string resource whose name is derived from the text itself, so the text serves as
	 * its own key; null, empty and "@@" all yield "".
	 */
	public static String translate(Context context,String pText) {
		if(pText==null || "@@".equals(pText) || "".equals(pText)) {
			return "";
		}

		// Each listed punctuation mark or space becomes an underscore to form a valid resource
		// name, while "@" and "#" get distinct markers; for example "Save as..." becomes
		// "Save_as___" and "#1" becomes "_X_1".
		String pText2=pText;
		pText2=replaceAll(pText2," ","_");
		pText2=replaceAll(pText2,".","_");
		pText2=replaceAll(pText2,",","_");
		pText2=replaceAll(pText2,"?","_");
		pText2=replaceAll(pText2,"!","_");
		pText2=replaceAll(pText2,"'","_");
		pText2=replaceAll(pText2,"(","_");
		pText2=replaceAll(pText2,")","_");
		pText2=replaceAll(pText2,"-","_");
		pText2=replaceAll(pText2,":","_");
		pText2=replaceAll(pText2,"*","_");
		pText2=replaceAll(pText2,"<","_");
		pText2=replaceAll(pText2,">","_");
		pText2=replaceAll(pText2,"\"","_");
		pText2=replaceAll(pText2,"\\","_");
		pText2=replaceAll(pText2,"/","_");
		pText2=replaceAll(pText2,"@","_a_");
		pText2=replaceAll(pText2,"#","_X_");
		// Index 0 exists here because empty text returned above; a leading digit gets a prefix, so
		// "3 items" becomes "NUM_3_items".
		char firstChar=pText2.charAt(0);
		if(firstChar>='0' && firstChar<='9') { //pText2 must be start by a character. It can't be number.
			pText2="NUM_"+pText2;
		}

		// getIdentifier gives 0 when no string resource has that name; then the original text, not
		// the derived key, is returned, so untranslated strings pass through as written.
		final int id=context.getResources().getIdentifier(pText2, "string", context.getPackageName());
		if(id==0) {
			return pText;
		}
		String ret=translate(context,id);
		return ret;
	}//end translate

	public static String translate(Context context,int pResId) {
		String ret=context.getResources().getString(pResId);
		return ret;
	}//end translate

	private static String errorLogName="";
	/**
	 * Setting an empty name makes getErrorLogName rebuild the default on its next call.
	 */
	public static void setErrorLogName(String pS) {
		errorLogName=pS;
	}
	/**
	 * Lazily joins installPath, the separator from fileSeparator and "errorLog.log", then caches
	 * the result.
	 */
	public static String getErrorLogName() {
		if("".equals(errorLogName)) {
			errorLogName=MyUtil.installPath+MyUtil.fileSeparator()+"errorLog.log";
		}
		return errorLogName;
	}//end getErrorLogName

	public static void errorLog(Throwable pException) {
		errorLog("","","",pException);
	}//end errorLog

	/**
	 * Empty message and log name make the full overload fall back to getErrorLogName.
	 */
	public static void errorLog(
		String pTitle
		,Throwable pException
		) {
		errorLog(pTitle,"","",pException);
	}//end errorLog

	/**
	 * Appends one entry to the log file; each step catches its own Throwable, so logging does not
	 * throw back to the caller.
	 */
	public static void errorLog(
		String pTitle
		,String pMessage
		,String pErrorLogName
		,Throwable pException
		) {
		String errorLogName2=pErrorLogName;
		if(pErrorLogName==null || "".equals(pErrorLogName)) {
			errorLogName2=getErrorLogName();
		}

		// Existence is checked before the stream is opened, because opening in append mode creates
		// the file; the result decides whether the environment block is written.
		boolean exists=false;
		try {
			final File f=new File(errorLogName2);
			exists=f.exists();
		} catch(Throwable e) {
			printStackTrace(e);
		}

		PrintStream ps=null;
		FileOutputStream fos=null;
		try {
			// The true flag opens in append mode, so entries accumulate across runs.
			fos = new FileOutputStream(errorLogName2,true);
			ps = new PrintStream(fos);
			ps.println("********************");

			Date date=getDateTime(System.currentTimeMillis());
			ps.println("Date: "+getLocalSystemDateTimeFormatter().format(date));

			// The JVM property block is written only for the first entry of a new file, keeping
			// later entries short.
			if(!exists) try {
				//Don't use System.setProperty() it affects all of the program!
				ps.println("java.version: "+System.getProperty("java.version"));
				ps.println("java.runtime.name: "+System.getProperty("java.runtime.name"));
				ps.println("java.vm.name: "+System.getProperty("java.vm.name"));
				ps.println("java.vm.version: "+System.getProperty("java.vm.version"));
				ps.println("java.runtime.version: "+System.getProperty("java.runtime.version"));
				ps.println("java.vm.vendor: "+System.getProperty("java.vm.vendor"));
				ps.println("java.vm.info: "+System.getProperty("java.vm.info"));
				ps.println("java.awt.graphicsenv: "+System.getProperty("java.awt.graphicsenv"));
				ps.println("os.arch: "+System.getProperty("os.arch"));
				ps.println("os.name: "+System.getProperty("os.name"));
				ps.println("os.version: "+System.getProperty("os.version"));
				ps.println("user.country: "+System.getProperty("user.country"));
				ps.println("user.language: "+System.getProperty("user.language"));
				ps.println("user.dir: "+System.getProperty("user.dir"));
				ps.println("user.home: "+System.getProperty("user.home"));
				ps.println("user.name: "+System.getProperty("user.name"));
				ps.println("java.library.path: "+System.getProperty("java.library.path"));
				ps.println("java.class.path: "+System.getProperty("java.class.path"));
				ps.println("java.ext.dirs: "+System.getProperty("java.ext.dirs"));
				ps.println("sun.boot.class.path: "+System.getProperty("sun.boot.class.path"));
				ps.println("java.home: "+System.getProperty("java.home"));
				ps.println("file.encoding: "+System.getProperty("file.encoding"));
				ps.println("sun.io.unicode.encoding: "+System.getProperty("sun.io.unicode.encoding"));
				ps.println("-----------");
			} catch(Throwable e) {
				printStackTrace(e);
			}

			ps.println("Title: " + pTitle);
			ps.println("Message: " + pMessage);
			ps.println("Program version:   v" + MyRegUtil.getProgramVersion());

			// Device data is best effort; failures are swallowed so the rest of the entry is still
			// written.
			try {
				ps.println("OS API Level: "+ Build.VERSION.SDK + " ("+Build.VERSION.RELEASE+")");
				ps.println("OS Version: "+SpecUtil.getOSName()+" "+SpecUtil.getOSVersion()+" ("+Build.VERSION.INCREMENTAL+")");
				ps.println("Device: "+ Build.DEVICE+"");
				ps.println("Model and Product: "+ Build.MANUFACTURER+"  "+Build.MODEL+" ("+Build.PRODUCT+")");
			} catch(Throwable e) {
			}

			try {
				// Depends on AppUtil.mainAppContext; when it is missing the catch skips the
				// display line.
				Display display = AppUtil.mainAppContext.getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();
				ps.println("Display: "+width+"x"+height);

			} catch(Throwable e) {
			}

			// The stack trace goes both into the file and through printStackTrace for the console
			// log.
			if(pException!=null) {
				ps.println("Exception: ");
				pException.printStackTrace(ps);
				printStackTrace(pException);
			}
			ps.println("");
		} catch(Throwable e) {
			printStackTrace(e);
		} finally {
			// Closing happens in finally so the file handle is released even when a write fails.
			if(ps!=null) ps.close();
			if(fos!=null) try {
				fos.close();
			} catch (IOException e) {
				printStackTrace(e);
			}
		}
	}//end errorLog

	/**
	 * Strips leading bracketed prefixes and trims; e.g. "[vendor][driver] Table not found" loses
	 * "[vendor]", then "[driver]", leaving "Table not found". Null gives "".
	 */
	public static String getExceptionMessageStart(String pMessage) {
		if(pMessage==null) {
			return "";
		}
		String msgStart=pMessage;
		int p=0;
		// The loop continues while "[" sits at position 0 or 1 and stops when no "]" is found, so
		// "[unclosed" comes back unchanged.
		while((p=msgStart.indexOf("[" ))==0 || p==1) {
			p=msgStart.indexOf("]" );
			if(p==-1) {
				break;
			}
			msgStart=msgStart.substring(p+1);
		}
		msgStart=msgStart.trim();
		return msgStart;
	}

	public static String getExceptionMessage(Exception pException) {
		return getExceptionMessage((Throwable)pException);
	}//end getExceptionMessage

	/**
	 * Builds a short user-facing text: SQL chains list each linked message, other throwables get a
	 * fixed phrase or their message, plus the cause's message.
	 */
	public static String getExceptionMessage(Throwable pException) {

		String ret="";
		if(pException!=null) {
			boolean isSQLExceptionDisplayed=false;
			boolean isSQLWarning=(pException instanceof SQLWarning);
			// SQLWarning is tested before SQLException because it is a subclass; reversing the
			// order would send warnings into the exception branch.
			if(isSQLWarning) {
				final SQLWarning w=(SQLWarning)pException;
				for(SQLWarning w2=w;w2!=null;) {
					ret+="SQL warning:";
					String msgStart=w2.getMessage();
					msgStart=getExceptionMessageStart(msgStart);
					ret+="  " + msgStart+"\n";
					// getNextWarning is guarded so a failing driver ends the walk instead of
					// escaping.
					try {
						w2=w2.getNextWarning();
					} catch(Throwable e) {
						break;
					}
				}
				isSQLExceptionDisplayed=true;
			} else
			if(pException instanceof SQLException) {
				final SQLException e=(SQLException)pException;
				for(SQLException e2=e;e2!=null;e2=e2.getNextException()) {
					ret+="SQL error:";
					String msgStart=e2.getMessage();
					msgStart=getExceptionMessageStart(msgStart);
					ret+="  " + msgStart;
					// Each SQL line ends with exactly one newline, even when the driver message
					// already carries one.
					if(!ret.endsWith("\n")) {
						ret+="\n";
					}
				}
				isSQLExceptionDisplayed=true;
			}

			if(!isSQLExceptionDisplayed) {
				if(pException instanceof NullPointerException) {
					ret+="Null pointer exception";
				} else
				if(pException instanceof UnsupportedOperationException) {
					ret+="Unsupported operation";
				} else
				if(pException instanceof OutOfMemoryError) {
					ret+="Out of memory error. Some feature will be wrong. You need to exit the program and restart it.";
					gc(20);
				} else {
					// When getMessage is empty or the literal "null", toString supplies the class
					// name so the text is not blank.
					String errorMsg2=pException.getMessage();
					if(MyUtil.isEmpty(errorMsg2)||"null".equalsIgnoreCase(errorMsg2)) {
						errorMsg2=pException.toString();
					}
					ret+=errorMsg2;
				}

				// The cause's message is appended directly after the main text, followed by a
				// newline.
				Throwable ta=pException.getCause();
				if(ta!=null) {
					String errorMsg2=ta.getMessage();
					if(MyUtil.isEmpty(errorMsg2) || "null".equalsIgnoreCase(errorMsg2)) {
						errorMsg2=ta.toString();
					}
					ret+=errorMsg2;
					ret+="\n";
				}
			}
		}
		// Any text mentioning "No space left on" gets a translated storage hint placed before it,
		// separated by a blank line.
		if (ret!=null && ret.indexOf("No space left on") != -1) {
			// No space left on device
			String msg1="Please free up space on your SD card.";
			try {
				msg1 = MyUtil.translate(msg1);
			} catch(Throwable e) {
			}
			ret=msg1+"\n\n"+ret;
		}
		return ret;
	}//end getExceptionMessage

	/**
	 * Renders the stack trace, with causes as printStackTrace prints them, into a string through a
	 * StringWriter; null gives "".
	 */
	public static String getExceptionFullText(Throwable pException) {
		String ret="";
		if(pException==null) {
			return ret;
		}
		final StringWriter sw=new StringWriter();
        final PrintWriter pw=new PrintWriter(sw);
        pException.printStackTrace(pw);
        ret=sw.toString();
        return ret;
	}//end getExceptionFullText

	/**
	 * The title is the translated "Error" followed by " !".
	 */
	public static void msgError(
		String pMessage
		) {
		msgError(translate("Error")+" !",pMessage);
	}

	public static void msgError(
		Throwable pE
		) {

		msgError(translate("Error")+" !","",pE);

	}//end msgError

	public static void msgError(
		String pTitle
		,Throwable pE
		) {
		msgError(translate("Error")+" !",pTitle,pE);
	}//end msgError

	public static void msgError(
		String pTitle
		,String pMessage
		) {
		msgError(pTitle,pMessage,null);
	}//end msgError

	/**
	 * Volatile because the dialog listeners on the UI thread clear it while other threads read it.
	 */
	private static volatile boolean isMsgErrorDisplaying=false;

	/**
	 * Calls that arrive while an error dialog is up wait here, oldest first; the list also serves
	 * as the lock for the busy check.
	 */
	private static MyVector nextMsgErrorV=new MyVector();
	/**
	 * Shows a non-cancelable error dialog, or queues the call when one is already up; with a
	 * throwable it also writes the error log and offers a bug report button.
	 */
	public static void msgError(
		final String pTitle
		,final String pMessage
		,final Throwable pE
		) {
		// Check and set happen under the queue's lock so two threads cannot both open a dialog.
		synchronized(nextMsgErrorV) {
			if(isMsgErrorDisplaying) {
				MyUtilNextMsgErrorObj nextMsgErrorObj = new MyUtilNextMsgErrorObj(pTitle,pMessage,pE);
				nextMsgErrorV.add(nextMsgErrorObj);
				return;
			}
			isMsgErrorDisplaying=true;
		}
		final Context activity=curContext;
		String message=pMessage;
		if(message==null) {
			message="";
		}

		// The message is built as caller text, newline, short exception text, newline; only when
		// both are empty does the full stack trace stand in.
		if(pE!=null) {
			if(MyUtil.isEmpty(message)==false) {
				message+="\n";
			}
			String msgStart=getExceptionMessage(pE);
			if(MyUtil.isEmpty(msgStart)==false) {
				message+=msgStart;
			}
			if(MyUtil.isEmpty(message)==false) {
				message+="\n";
			}
			if(MyUtil.isEmpty(message)) {
				message+=getExceptionFullText(pE);
			}
		}

		// Only calls with a throwable are logged, using the assembled message and the default log
		// file.
		if(pE!=null) {
			errorLog(pTitle,message,"",pE);
		}

		// Messages over 120 characters go through lineTokenize with 120; shorter ones are shown
		// unchanged.
		final String realMessage=(message.length()>120) ? lineTokenize(message,120) : message;

		isMsgErrorDisplaying=true;

		MyUtil.post(() -> {
			try {

				// The OK button clears the busy flag and opens the next queued error, if any.
				DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
					isMsgErrorDisplaying=false;
					nextMsgError();
				};

				// Composes a plain-text bug report and hands it to an email chooser; each data
				// block has its own try, so a missing piece does not stop the report.
				DialogInterface.OnClickListener neutralButtonClickListener = (dialog, which) -> {
					try {
						isMsgErrorDisplaying = false;

						Date date = getDateTime(System.currentTimeMillis());
						SimpleDateFormat sdf = getLocalSystemDateTimeFormatter();

						String programVersionAndDate = AppUtil.getProgramNameStr() + "  v" + MyRegUtil.getProgramVersion();
						String body = "\n" + MyUtil.translate("Bug report") + "\n\n";
						body += MyUtil.translate("Version") + ": " + programVersionAndDate + "\n";
						body += sdf.format(date) + "\n\n";
						try {
							body += "Debug data:\n";
							body += "OS API Level: " + Build.VERSION.SDK + " (" + Build.VERSION.RELEASE + ")\n";
							body += "OS Version: " + SpecUtil.getOSName() + " " + SpecUtil.getOSVersion() + " (" + Build.VERSION.INCREMENTAL + ")\n";
							body += "Device: " + Build.DEVICE + "\n";
							body += "Model and Product: " + Build.MANUFACTURER + "  " + Build.MODEL + " (" + Build.PRODUCT + ")\n";
						} catch (Throwable e) {
						}

						try {
							Display display = AppUtil.mainAppContext.getWindowManager().getDefaultDisplay();
							int width = display.getWidth();
							int height = display.getHeight();
							body += "Display: " + width + "x" + height + "\n\n";

						} catch (Throwable e) {
						}

						try {
							StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
							// Block size and count are widened to long before multiplying; e.g.
							// 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000 bytes,
							// past int range, reported as 3906 MB.
							long bytesAvailable = (long) (fs.getBlockSize()) * (long) (fs.getAvailableBlocks());
							long megAvailable = bytesAvailable / (1024 * 1024);
							body += "SDCard memory available: " + megAvailable + " MB\n\n";
						} catch (Throwable e) {
						}

						try {
							body += "Current panel: " + AppUtil.windowType + "\n";
							body += "History:\n";
							if (AppUtil.getWindowHistory() != null) {
								MyVector v = AppUtil.getWindowHistory().getNewestCategory().itemV;
								// Lists history entries 0 through 6 at most: the break fires after
								// entry 6 is added, giving seven lines.
								for (int i = 0; i < v.size(); i++) {
									MyHistoryItem o = (MyHistoryItem) v.get(i);
									body += "  " + i + " " + o.getTypeString() + ": " + o.toString() + "\n";
									if (i > 5) {
										break;
									}
								}
							}
							body += "\n";
						} catch (Throwable e) {
						}

						body += "Description of problem: ... \n\n";
						body += getExceptionFullText(pE) + "\n\n";

						Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:support@bugreports.example"));
						emailIntent.setType("text/plain");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@bugreports.example"});
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, MyUtil.translate(R.string.Bug_report) + ": " + programVersionAndDate);
						emailIntent.putExtra(Intent.EXTRA_TEXT, "\"" + body + "\"");

						try {
							// Attaches errorlog.txt from the data directory when present, exposed
							// through FileProvider with the package name plus ".provider" as
							// authority, which must match a provider declared in the manifest.
							File errorLogFile = new File(MyDbUtil.getDataDirModePath() + File.separator + "errorlog.txt");
							if (errorLogFile.exists()) {
								emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(curContext, curContext.getApplicationContext().getPackageName() + ".provider", errorLogFile));

								emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Temporary permission for receiving app to read this file
							}
						} catch (Throwable e) {
						}

						activity.startActivity(Intent.createChooser(emailIntent, MyUtil.translate(R.string.Select_your_email_client) + " (" + MyUtil.translate(R.string.Bug_report) + ")"));

						// The next queued error opens once the chooser has been started.
						nextMsgError();
					} catch (Throwable e) {
						// Failures while composing the report are shown as a new error dialog.
						msgError(e);
					}
				};

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

				// An empty title or "**" leaves the dialog without a title.
				if(MyUtil.isEmpty(pTitle)==false&&!"**".equals(pTitle)) {
					alertDialogBuilder.setTitle(pTitle);
				}

				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setMessage(realMessage);
				alertDialogBuilder.setPositiveButton(MyUtil.translate("Ok"),dialogClickListener);
				// The bug report button appears only when there is a throwable to report.
				if(pE!=null) {
					alertDialogBuilder.setNegativeButton(MyUtil.translate("Bug report"),neutralButtonClickListener);
				}

				AlertDialog alertDialog=alertDialogBuilder.create();
				alertDialog=alertDialogBuilder.create();
				// The program background is applied only outside night mode.
				if(SpecUtil.isNightMode() == false) {
					alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(FontProperty.getProgramBackground()));
				}

				alertDialog.show();
			} catch(Throwable e) {
				isMsgErrorDisplaying=false;
			}
		});
	}//end msgError

	/**
	 * Removes the oldest queued error under the lock, then re-enters msgError with it after the
	 * lock is released.
	 */
	private static void nextMsgError() {
		MyUtilNextMsgErrorObj o = null;
		synchronized(nextMsgErrorV) {
			if(nextMsgErrorV.size()>0) {
				o = (MyUtilNextMsgErrorObj)nextMsgErrorV.get(0);
				nextMsgErrorV.removeAt(0);
			}
		}
		if(o!=null) {
			msgError(o.title,o.message2,o.e);
		}
	}//end nextMsgError

	/**
	 * Uses the translated "Yes" and "No" labels.
	 */
	public static void msgYesNo(
		String pTitle
		,String pMessage2
		,final DialogInterface.OnClickListener pYesOnClickListener
		,final DialogInterface.OnClickListener pNoOnClickListener
		) {
		msgYesNo(pTitle,pMessage2,pYesOnClickListener,pNoOnClickListener,null,null);
	}//end msgYesNo

	/**
	 * Builds the message view on the calling thread and posts only the dialog creation; pMessage2
	 * must be non-null because startsWith is called on it.
	 */
	public static void msgYesNo(
		String pTitle
		,String pMessage2
		,final DialogInterface.OnClickListener pYesOnClickListener
		,final DialogInterface.OnClickListener pNoOnClickListener
		,String pYesButtonText
		,String pNoButtonText
		) {

		final Context activity=curContext;

		TextView tv=new TextView(activity);
		try {
			// Program colors are applied only once the system data db is initialized; before that
			// the view keeps its default colors.
			if(AppUtil.isSysDataDbInitialized()) {
				tv.setTextColor(FontProperty.getProgramForeground());
			}
		} catch(Throwable e) {
			msgError(e);
		}

		// Text starting with "<html>" is parsed as HTML; anything else is shown plain with web
		// URLs turned into links. LinkMovementMethod makes the links in both cases clickable.
		if(pMessage2.startsWith("<html>")) {
			try {
				tv.setText(MyDocument.fromHtml(pMessage2), TextView.BufferType.SPANNABLE);
			} catch(Throwable e) {
				msgError(e);
			}
		} else {
			SpannableString s = new SpannableString(pMessage2);
			Linkify.addLinks(s, Linkify.WEB_URLS);
			tv.setText(s);
		}

		tv.setMovementMethod(LinkMovementMethod.getInstance());

		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		tv.setPadding(
			SpecUtil.dpToPx(7)
			,SpecUtil.dpToPx(7)
			,SpecUtil.dpToPx(7)
			,SpecUtil.dpToPx(7)
			);
		// The ScrollView lets long messages scroll inside the dialog.
		ScrollView s= new ScrollView(activity);
		s.addView(tv);

		MyUtil.post(() -> {
			try {
				AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(activity);
				alertDialogBuilder.setCancelable(false);
				if(MyUtil.isEmpty(pTitle)==false) {
					// The styled custom title reads FontProperty colors, so it is used only after
					// db init; before that the standard title is used.
					if(AppUtil.isSysDataDbInitialized()) {
						alertDialogBuilder.setCustomTitle(getTitleTextView(activity,pTitle));
					} else {
						alertDialogBuilder.setTitle(pTitle);
					}
				}
				alertDialogBuilder.setView(s);

				String yesButtonText=pYesButtonText;
				// Only null labels fall back to translated defaults; an empty string is kept as
				// given.
				if(yesButtonText==null) {
					yesButtonText=MyUtil.translate("Yes");
				}
				alertDialogBuilder.setPositiveButton(yesButtonText,pYesOnClickListener);

				String noButtonText=pNoButtonText;
				if(noButtonText==null) {
					noButtonText=MyUtil.translate("No");
				}
				alertDialogBuilder.setNegativeButton(noButtonText,pNoOnClickListener);

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(FontProperty.getDialogBackgroundColor()));

				View decorView = alertDialog.getWindow().getDecorView();
				SpecUtil.setViewRoundedCorner(decorView);

				// Button colors are set after show, because the dialog's buttons are created while
				// it is shown.
				alertDialog.show();

				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(FontProperty.getNavBarForeground());
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(FontProperty.getNavBarForeground());
				alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(FontProperty.getNavBarForeground());
			} catch(Throwable e) {
			}
		});
	}//end msgYesNo

	/**
	 * Same layout as msgYesNo with a third, neutral button used for cancel; its label defaults to
	 * the translated "Cancel" only when null.
	 */
	public static void msgYesNoCancel(
		String pTitle
		,String pMessage2
		,final DialogInterface.OnClickListener pYesOnClickListener
		,final DialogInterface.OnClickListener pNoOnClickListener
		,final DialogInterface.OnClickListener pCancelOnClickListener
		,String pYesButtonText
		,String pNoButtonText
		,String pCancelButtonText
		) {

		final Context activity=curContext;

		TextView tv=new TextView(activity);
		try {
			if(AppUtil.isSysDataDbInitialized()) {
				tv.setTextColor(FontProperty.getProgramForeground());
			}
		} catch(Throwable e) {
			msgError(e);
		}

		if(pMessage2.startsWith("<html>")) {
			try {
				tv.setText(MyDocument.fromHtml(pMessage2), TextView.BufferType.SPANNABLE);
			} catch(Throwable e) {
				msgError(e);
			}
		} else {
			SpannableString s = new SpannableString(pMessage2);
			Linkify.addLinks(s, Linkify.WEB_URLS);
			tv.setText(s);
		}

		tv.setMovementMethod(LinkMovementMethod.getInstance());

		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		tv.setPadding(
			SpecUtil.dpToPx(7)
			,SpecUtil.dpToPx(7)
			,SpecUtil.dpToPx(7)
			,SpecUtil.dpToPx(7)
			);
		ScrollView s= new ScrollView(activity);
		s.addView(tv);

		MyUtil.post(() -> {
			try {
				AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(activity);
				alertDialogBuilder.setCancelable(false);
				if(MyUtil.isEmpty(pTitle)==false) {
					if(AppUtil.isSysDataDbInitialized()) {
						alertDialogBuilder.setCustomTitle(getTitleTextView(activity,pTitle));
					} else {
						alertDialogBuilder.setTitle(pTitle);
					}
				}
				alertDialogBuilder.setView(s);

				String yesButtonText=pYesButtonText;
				if(yesButtonText==null) {
					yesButtonText=MyUtil.translate("Yes");
				}
				alertDialogBuilder.setPositiveButton(yesButtonText,pYesOnClickListener);

				String noButtonText=pNoButtonText;
				if(noButtonText==null) {
					noButtonText=MyUtil.translate("No");
				}
				alertDialogBuilder.setNegativeButton(noButtonText,pNoOnClickListener);

				String cancelButtonText=pCancelButtonText;
				if(cancelButtonText==null) {
					cancelButtonText=MyUtil.translate("Cancel");
				}
				alertDialogBuilder.setNeutralButton(cancelButtonText,pCancelOnClickListener);

				AlertDialog alertDialog = alertDialogBuilder.create();

				View decorView = alertDialog.getWindow().getDecorView();
				SpecUtil.setViewRoundedCorner(decorView);

				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(FontProperty.getDialogBackgroundColor()));
				alertDialog.show();

				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(FontProperty.getNavBarForeground());
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(FontProperty.getNavBarForeground());
				alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(FontProperty.getNavBarForeground());
			} catch(Throwable e) {
			}
		});
	}


	/**
	 * Centered bold 20 dip title using the dialog background and program foreground colors; it
	 * reads FontProperty, so callers use it only after db init.
	 */
	private static TextView getTitleTextView(Context activity,String pTitle) throws Throwable {
		TextView titleTV=new TextView(activity);
		titleTV.setText(pTitle);
		titleTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		titleTV.setPadding(SpecUtil.dpToPx(5),SpecUtil.dpToPx(10),SpecUtil.dpToPx(5),SpecUtil.dpToPx(5));
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20f);
		titleTV.setTypeface(Typeface.DEFAULT_BOLD);
		titleTV.setBackgroundColor(FontProperty.getDialogBackgroundColor());
		titleTV.setTextColor(FontProperty.getProgramForeground());
		return titleTV;
	}

	/**
	 * Set when an info dialog is prepared; cleared when its button is pressed or its creation
	 * fails.
	 */
	private static boolean isMsgInfoDisplaying=false;

	/**
	 * Pending info calls, shown oldest first.
	 */
	private static MyVector nextMsgInfoV=new MyVector();
	/**
	 * Removes the oldest queued info message and passes its title, text and listener back to
	 * msgInfo.
	 */
	private static void nextMsgInfo() {
		if(nextMsgInfoV.size()>0) {
			MyUtilNextMsgInfoObj o = (MyUtilNextMsgInfoObj)nextMsgInfoV.get(0);
			nextMsgInfoV.removeAt(0);
			msgInfo(o.title,o.message2,o.okListener);
		}
	}//end nextMsgInfo

	/**
	 * An empty title means the dialog has no title.
	 */
	public static void msgInfo(String pMessage2) {
		msgInfo("",pMessage2);
	}//end msgInfo

	public static void msgInfo(
		String pTitle
		,String pMessage2
		) {
		msgInfo(pTitle,pMessage2,(DialogInterface.OnClickListener)null);
	}//end msgInfo

	public static void msgInfo(
		String pTitle
		,String pMessage2
		,final DialogInterface.OnClickListener pOkListener
		) {
		msgInfo(pTitle,pMessage2,pOkListener,MyUtil.translate("Ok"));
	}//end msgInfo

	/**
	 * If an info dialog is already up, the call is stored and replayed when that dialog's button
	 * is pressed.
	 */
	public static void msgInfo(
		String pTitle
		,String pMessage2
		,final DialogInterface.OnClickListener pOkListener
		,String pOkButtonTitle
		) {

		if(isMsgInfoDisplaying) {
			MyUtilNextMsgInfoObj nextMsgInfoObj = new MyUtilNextMsgInfoObj(pTitle,pMessage2,curContext,pOkListener);
			nextMsgInfoV.add(nextMsgInfoObj);
			return;
		}

		final Context activity=curContext;

		TextView tv=new TextView(activity);
		try {
			if(AppUtil.isSysDataDbInitialized()) {
				tv.setTextColor(FontProperty.getProgramForeground());
			}
		} catch(Throwable e) {
			msgError(e);
		}

		if(pMessage2.startsWith("<html>")) {
			try {
				tv.setText(MyDocument.fromHtml(pMessage2), TextView.BufferType.SPANNABLE);
			} catch(Throwable e) {
				msgError(e);
			}
		} else {
			SpannableString s = new SpannableString(pMessage2);
			Linkify.addLinks(s, Linkify.WEB_URLS);
			tv.setText(s);
		}

		tv.setMovementMethod(LinkMovementMethod.getInstance());

		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		tv.setPadding(
			SpecUtil.dpToPx(7)
			,SpecUtil.dpToPx(7)
			,SpecUtil.dpToPx(7)
			,SpecUtil.dpToPx(7)
			);
		ScrollView s= new ScrollView(activity);
		s.addView(tv);

		// The flag is raised before posting, so calls arriving before the dialog appears are
		// queued.
		isMsgInfoDisplaying=true;

		// Wraps the caller's listener: it runs first, then the flag clears and the next queued
		// message opens.
		final DialogInterface.OnClickListener onClickListener2=new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface pDialog,final int pI) {
				if(pOkListener!=null) {
					pOkListener.onClick(pDialog,pI);
				}
				isMsgInfoDisplaying=false;
				nextMsgInfo();
			}
		};

		post(() -> {
			try {
				AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(activity);
				alertDialogBuilder.setCancelable(false);
				if(MyUtil.isEmpty(pTitle)==false) {
					if(AppUtil.isSysDataDbInitialized()) {
						alertDialogBuilder.setCustomTitle(getTitleTextView(activity,pTitle));
					} else {
						alertDialogBuilder.setTitle(pTitle);
					}
				}
				alertDialogBuilder.setView(s);

				String ok=pOkButtonTitle;

				alertDialogBuilder.setPositiveButton(ok,onClickListener2);

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(FontProperty.getDialogBackgroundColor()));

				View decorView = alertDialog.getWindow().getDecorView();
				SpecUtil.setViewRoundedCorner(decorView);

				alertDialog.show();

				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(FontProperty.getNavBarForeground());
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(FontProperty.getNavBarForeground());
				alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(FontProperty.getNavBarForeground());
			} catch(Throwable e) {
				isMsgInfoDisplaying=false;
			}
		});
	}//end msgInfo

	/**
	 * Cached for the life of the process once resolved.
	 */
	private static String hostName;
	/**
	 * Resolves a host id from the stored HNAME property. A stored value equal to either SpecUtil
	 * device id, or to the stored random id, is kept. Any other stored value is replaced by the
	 * first device id, or the second when the first is empty, and saved. Still null at the end
	 * gives "NOHOST".
	 */
	public static String getHostName() {
		if(hostName==null) {
			try {
				hostName=AppUtil.getSysDataDb().getProperty("HNAME");

				boolean isUpdate=false;

				String devID1=SpecUtil.getDeviceId(true,false);
				String devID2=SpecUtil.getDeviceId(false,true);

				if(!MyUtil.isEmpty(hostName)) {

					if(hostName.equalsIgnoreCase(devID1)||hostName.equalsIgnoreCase(devID2)) {
						//good, the hostname doesn't have to be saved
					} else {
						if(!hostName.equals(getHostNameRandomID())) {
							//if the hostname was not generated, let's update it
							if(!MyUtil.isEmpty(devID1)) {
								hostName=devID1;
							} else {
								hostName=devID2;
							}

							isUpdate=true;
						}
					}
				}


				// An empty stored value takes the first device id, even when that one is empty.
				if(MyUtil.isEmpty(hostName)) {
					hostName=devID1;
					isUpdate=true;
				}

				// The value is trimmed only when a new one is written back.
				if(isUpdate) {
					hostName=hostName.trim();
					AppUtil.getSysDataDb().setProperty("HNAME",hostName);
				}

			} catch(Throwable e) {
				MyUtil.errorLog(e);
			}
		}
		if(hostName==null) {
			hostName="NOHOST";
		}
		return hostName;
	}

	private static String hostName2;
	/**
	 * Caches the second device id; a failure or null gives "", and that "" is cached too.
	 */
	public static String getHostName2() {
		if(hostName2==null) {

			try {

				hostName2=SpecUtil.getDeviceId(false,true);

			} catch(Throwable e) {
				MyUtil.errorLog(e);
			}
			if(hostName2==null) {
				hostName2="";
			}
		}

		return hostName2;
	}

	/**
	 * Reads or creates the stored number under RANDOM: 1000000 + nextInt(8000000) spans 1000000 to
	 * 8999999, always seven digits, and draws repeat while the digits contain "66". Once saved,
	 * later calls return the same value.
	 */
	public static String getHostNameRandomID() throws Throwable {
		String r=AppUtil.getSysDataDb().getProperty("RANDOM");
		if(isEmpty(r)) {
			Random random=new Random();
			do {
				r= ""+ (1000000+random.nextInt(8000000));
			} while(r.indexOf("66")!=-1);
			AppUtil.getSysDataDb().setProperty("RANDOM",r);
		}
		return r;
	}

	/**
	 * Manufacturer and model, separated by two spaces.
	 */
	public static String getComputerName() {
		return Build.MANUFACTURER+"  "+Build.MODEL;
	}

	private static String eolStr=null;

	public static void reloadEndOfLine() {
		eolStr=null;
	}

	/**
	 * Cached; "\r\n" when isWindowsPlatform reports Windows, else "\n". reloadEndOfLine clears the
	 * cache so the next call recomputes it.
	 */
	public static String getEndOfLine() {
		if(eolStr==null||"".equals(eolStr)) {
			eolStr="\n";
			if(MyUtil.isWindowsPlatform()) {
				//For *nix "\n"
				//For Windows "\r\n"
				eolStr="\r\n";
			}
		}
		return eolStr;
	}//end getEndOfLine

	/**
	 * An empty URL does nothing; otherwise an ACTION_VIEW intent is started from the main app
	 * context.
	 */
	public static void callInternetBrowser(String theUrlString) {
		if(!MyUtil.isEmpty(theUrlString)) {
			Intent r = new Intent(Intent.ACTION_VIEW, Uri.parse(theUrlString));
			AppUtil.mainAppContext.startActivity(r);
		}
	}//end callInternetBrowser

	/**
	 * The fixed built-in names come first, then any font codes from AppUtil in their order;
	 * duplicates are not filtered.
	 */
	public static String[] getAvailableFontFamilyNames() {
		MyVector fontV=new MyVector();
		fontV.add("Default");
		fontV.add("System default");
		fontV.add("Cardo");
		fontV.add("Ezra SIL");
		fontV.add("Galatia SIL");
		fontV.add("Gentium");
		fontV.add("Monospace");
		fontV.add("Roboto");
		fontV.add("Sans");
		fontV.add("Serif");
		fontV.add("Source Sans Pro");


		if(AppUtil.getFontCodeV()!=null) {
			for(int i=0;i<AppUtil.getFontCodeV().size();i++) {
				fontV.add(AppUtil.getFontCodeV().get(i));
			}
		}
		return vectorToStringArray(fontV);
	}//end getAvailableFontFamilyNames

	/**
	 * The most recently created toast, reused to swap content instead of stacking toasts.
	 */
	private static Toast internalToast;
	/**
	 * Time in ms when the last new toast was created.
	 */
	private static long internalToastTime=0;

	/**
	 * Forgets the current toast so the next call creates a new one.
	 */
	public static void myToastInit() {
		internalToast=null;
	}//end myToastInit

	public static void myToast(String pText) {
		myToast(pText,true);
	}//end myToast

	/**
	 * Uses the application context of curContext so the toast is not tied to one activity.
	 */
	public static void myToast(String pText,boolean pLengthShort) {
		myToast(curContext.getApplicationContext(),pText,pLengthShort);
	}//end myToast

	public static void myToast(Context pContext,String pText,boolean pLengthShort) {
		myToast(pContext,pText,pLengthShort,0);
	}//end myToast

	public static void myToast(Context pContext,String pText,boolean pLengthShort,int pResicon) {
		myToast(pContext,pText,pLengthShort,SpecUtil.getDrawable(pResicon));
	}

	/**
	 * Off the main thread the call re-posts itself through the Handler; on it, the code either
	 * reuses the visible toast or shows a new one.
	 */
	public static void myToast(Context pContext,String pText,boolean pLengthShort,Drawable pIcon) {

		if(MyUtil.isInMainThread()) {
			try {

				long t2=System.currentTimeMillis();
				boolean isBlock=false;
				if(internalToast!=null && internalToast.getView()!=null && internalToast.getView().isShown()) {
					isBlock=true;
				}
				// Reuse is decided in order: a toast still shown blocks, more than 3000 ms since
				// the last new toast unblocks, and under 1000 ms blocks regardless. With the last
				// toast at 0, a call at 500 ms replaces its view; one at 2000 ms does so only if
				// it is still shown; one at 3500 ms creates a new toast.
				if(internalToast!=null && t2 - internalToastTime > 3000) {
					isBlock=false;
				}
				//Within a second of the last toast only the shown toast's view is replaced
				if(internalToast!=null && t2 != 0 && t2 - internalToastTime < 1000) {
					isBlock=true;
				}

				// Loads the custom layout. The icon is hidden when null and colorized otherwise,
				// HTML text is rendered through MyDocument, and the raw text becomes the content
				// description for accessibility.
				View layout = SpecUtil.loadLayoutFromXML(R.layout.layout_mytoast);

				ImageView image = (ImageView) layout.findViewById(R.id.mytoast_image);
				if(pIcon==null) {
					image.setVisibility(View.GONE);
				} else {
					image.setVisibility(View.VISIBLE);
					image.setImageDrawable(SpecUtil.getColorizedIcon(pIcon,true));
				}
				TextView text = (TextView) layout.findViewById(R.id.toast_TextView);
				if(pText!=null && MyUtil.isHtml(pText)) {
					text.setText(MyDocument.fromHtml(pText), TextView.BufferType.SPANNABLE);
				} else {
					text.setText(pText);
				}
				text.setContentDescription(pText);
				// Reuse leaves internalToastTime unchanged, so the time windows count from the
				// last toast actually created.
				if(isBlock==true) {
					internalToast.setView(layout);
				} else {
					internalToastTime=t2;
					internalToast = Toast.makeText(pContext,pText,(pLengthShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG));
					internalToast.setView(layout);
					internalToast.show();
				}
			} catch(Throwable e) {
				MyUtil.msgError(e);
			}
		} else {
			Runnable runnable=() -> {
				myToast(pContext,pText,pLengthShort,pIcon);
			};
			post(runnable);
		}
	}//end myToast

	public static void println(String pText) {
		Log.d(DEBUG_ID, pText);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class; post
	 * and postDelayed queue onto that thread.
	 */
	private static final Handler mHandler = new Handler();

	public static void post(Runnable pRunnable) {
		mHandler.post(pRunnable);
	}
	public static void postDelayed(Runnable pRunnable,int pMilliseconds) {
		mHandler.postDelayed(pRunnable,pMilliseconds);
	}

	/**
	 * Starts a new thread on each call, with no pooling.
	 */
	public static void runInThread(final Runnable pRunnable) {
		Thread thread=new Thread(pRunnable);
		thread.start();
	}//end runInThread

	/**
	 * Runs inline on the main thread; otherwise posts through the Handler and returns before the
	 * work runs.
	 */
	public static void runInMainThread(Runnable pRunnable) {
		if(isInMainThread()) {
			pRunnable.run();
		} else {
			post(pRunnable);
		}
	}//end runInMainThread

	/**
	 * The mirror case: main-thread callers get a new thread, other callers run inline.
	 */
	public static void runInNotMainThread(Runnable pRunnable) {
		if(isInMainThread()) {
			runInThread(pRunnable);
		} else {
			pRunnable.run();
		}
	}

	/**
	 * True when the current thread is the main Looper's thread.
	 */
	public static boolean isInMainThread() {
		Looper mainLooper=Looper.getMainLooper();
		Thread mainThread=mainLooper.getThread();
		Thread curThread=Thread.currentThread();
		boolean ret=(mainThread == curThread);
		return ret;
	}

	/**
	 * Tries the network country from TelephonyManager, then the resource configuration locale,
	 * then the default Locale; each empty or failing step falls through to the next. Letter case
	 * can differ by source, since the network ISO code is lowercase and Locale countries are
	 * uppercase.
	 */
	public static String getCountry() {
		String ret="";
		if(MyUtil.isEmpty(ret)) {
			try {
				TelephonyManager tm = (TelephonyManager)curContext.getSystemService(Context.TELEPHONY_SERVICE);
				ret=tm.getNetworkCountryIso();
			} catch(Throwable e) {
			}
		}
		if(MyUtil.isEmpty(ret)) {
			try {
				ret=curContext.getResources().getConfiguration().locale.getCountry();
			} catch(Throwable e) {
			}
		}
		if(MyUtil.isEmpty(ret)) {
			ret=Locale.getDefault().getCountry();
		}
		return ret;
	}

	public static void setBadgeViewText(Context pContext,View pView,String pText) {
		setBadgeViewText(pContext,pView,pText,0,0,0);
	}

	/**
	 * The badge is kept as a view tag under R.string.Text, so repeated calls update one badge per
	 * view. Zero means the default for each value: 13 dip text, the badge_view_small drawable and
	 * white text.
	 */
	public static void setBadgeViewText(Context pContext,View pView
		,String pText
		,int pTextSize
		,int pBadgeColor
		,int pTextColor) {

		final Context finalPContext=pContext;
		final View finalPView=pView;
		final String finalPText=pText;
		final int finalPBadgeColor=pBadgeColor;
		final int finalPTextColor=pTextColor;
		final int finalPTextSize=pTextSize;
		int tagId=R.string.Text;

		Object tag=finalPView.getTag(tagId);
		MyBadgeView badgeView=null;
		if(tag==null) {
			badgeView=new MyBadgeView(finalPContext,finalPView);
			finalPView.setTag(tagId,badgeView);
		} else {
			badgeView=(MyBadgeView)tag;
			// A reused badge has its background cleared before the new one is applied.
			badgeView.setBackgroundDrawable(null);
		}

		badgeView.setText(finalPText);
		int textSize2=13;
		if(finalPTextSize >0) {
			textSize2=finalPTextSize;
		}
		badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize2);

		if(finalPBadgeColor==0) {
			badgeView.setBackgroundResource(R.drawable.badge_view_small);
		} else {
			badgeView.setBadgeBackgroundColor(finalPBadgeColor);
		}

		if(finalPTextColor==0) {
			badgeView.setTextColor(Color.WHITE);
		} else {
			badgeView.setTextColor(finalPTextColor);
		}

		final MyBadgeView finalBadgeView=badgeView;
		// Only showing is posted; text and style are set on the calling thread.
		post(() -> {
			try {
				finalBadgeView.show();
			} catch(Throwable e) {
				msgError(e);
			}
		});
	}

	/**
	 * Does nothing when the view never got a badge.
	 */
	public static void hideBadgeViewText(Context pContext,View pView) {
		int tagId=R.string.Text;

		Object tag=pView.getTag(tagId);
		if(tag==null) {
			return;
		}
		MyBadgeView badgeView=(MyBadgeView)tag;
		badgeView.hide();
	}

	/**
	 * Maps a permission name to the translated explanation shown before the request. RECORD_AUDIO
	 * and unknown permissions give "", so checkPermissionAsyncAndRun requests them directly.
	 */
	public static String getPermissionInfoText(String pPermission) {
		String ret="";
		String PERMISSION_WRITE_EXTERNAL_STORAGE="android.permission.WRITE_EXTERNAL_STORAGE";
		String PERMISSION_READ_PHONE_STATE="android.permission.READ_PHONE_STATE";
		String PERMISSION_RECORD_AUDIO="android.permission.RECORD_AUDIO";
		if(pPermission.equals(PERMISSION_WRITE_EXTERNAL_STORAGE)) {
			ret=translate(R.string.Write_External_Storage_permission___);
		} else
		if(pPermission.equals(PERMISSION_READ_PHONE_STATE)) {
			ret=translate(R.string.Read_Phone_State_permission___);
		} else
		if(pPermission.equals(PERMISSION_RECORD_AUDIO)) {
			//No info text
		} else {
			ret="";
		}
		return ret;
	}

	/**
	 * A plain check; nothing is requested.
	 */
	public static boolean hasPermissionFor_WRITE_EXTERNAL_STORAGE() {
		boolean yes;
		yes=(ContextCompat.checkSelfPermission(curContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
		return yes;
	}


	/**
	 * From API 30 on, all-files access state decides synchronously and nothing is requested;
	 * earlier levels go through the runtime request with its explanation dialog.
	 */
	public static void checkPermissionAsyncAndRun_WRITE_EXTERNAL_STORAGE(Runnable pYesRunnable,Runnable pNoRunnable) {
		if(Build.VERSION.SDK_INT >= 30) {
			boolean yes=Environment.isExternalStorageManager();
			if(!yes) {
				if(pNoRunnable!=null) pNoRunnable.run();
			} else {
				if(pYesRunnable!=null) pYesRunnable.run();
			}
		} else {

			checkPermissionAsyncAndRun(
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE
				,getPermissionInfoText(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				,pYesRunnable
				,pNoRunnable);
		}
	}//end checkPermissionAsyncAndRun_WRITE_EXTERNAL_STORAGE

    public static void checkPermissionAsyncAndRun_READ_PHONE_STATE(Runnable pYesRunnable, Runnable pNoRunnable) {

        checkPermissionAsyncAndRun(
            android.Manifest.permission.READ_PHONE_STATE
                    ,getPermissionInfoText(android.Manifest.permission.READ_PHONE_STATE)
            ,pYesRunnable
            ,pNoRunnable);

    }//end checkPermissionAsyncAndRun_READ_PHONE_STATE

    public static void checkPermissionAsyncAndRun_RECORD_AUDIO(Runnable pYesRunnable, Runnable pNoRunnable) {
            // The info text is empty, so the request goes out without a dialog.
            String s=getPermissionInfoText(android.Manifest.permission.RECORD_AUDIO);
            checkPermissionAsyncAndRun(
                android.Manifest.permission.RECORD_AUDIO, s
                ,pYesRunnable
                ,pNoRunnable);
    }//end checkPermissionAsyncAndRun_RECORD_AUDIO

    /**
     * READ_MEDIA_AUDIO exists only from API 33, so below that the yes runnable runs at once. The
     * info text is "", so no explanation dialog is shown.
     */
    public static void checkPermissionAsyncAndRun_READ_MEDIA_AUDIO(Runnable pYesRunnable, Runnable pNoRunnable) {
		if(Build.VERSION.SDK_INT >= 33) {
			checkPermissionAsyncAndRun(
					android.Manifest.permission.READ_MEDIA_AUDIO, getPermissionInfoText(android.Manifest.permission.READ_MEDIA_AUDIO)
					, pYesRunnable
					, pNoRunnable);
		} else {
			if(pYesRunnable != null) {
				pYesRunnable.run();
			}
		}
	}

	/**
	 * Callbacks for the single outstanding request; a new request overwrites them.
	 */
	public static Runnable yesRequestPermissionResultRunnable;
	public static Runnable noRequestPermissionResultRunnable;

	/**
	 * If already granted, the yes runnable runs synchronously and the stored callbacks stay
	 * untouched. Otherwise the callbacks are stored and the request goes out with code 12121,
	 * after the info dialog's Continue button when there is info text.
	 */
	public static void checkPermissionAsyncAndRun(String pPermission, String pPermissionInfo, Runnable pYesRequestPermissionResultRunnable, Runnable pNoRequestPermissionResultRunnable) {
        if(ContextCompat.checkSelfPermission(curContext, pPermission)!= PackageManager.PERMISSION_GRANTED){
            yesRequestPermissionResultRunnable = pYesRequestPermissionResultRunnable;
            noRequestPermissionResultRunnable = pNoRequestPermissionResultRunnable;
            if(!isEmpty(pPermissionInfo)) {
				String title="";
                msgInfo(title,pPermissionInfo,(dialog,which) -> {
					ActivityCompat.requestPermissions((Activity)curContext,new String[]{pPermission},12121);
				},translate(R.string.Continue));
            } else {
                ActivityCompat.requestPermissions((Activity)curContext,new String[]{pPermission},12121);
            }
        } else {
			if(pYesRequestPermissionResultRunnable!=null) {
				pYesRequestPermissionResultRunnable.run();
			}
        }
    }//end checkPermissionAsyncAndRun

	/**
	 * Must be forwarded from the activity's onRequestPermissionsResult; returns true for the codes
	 * it handles. Code 22223 clears the callbacks without running them. For 12121 only the first
	 * grant result is checked, then both callbacks are cleared so each runs at most once.
	 */
	public static boolean onRequestPermissionsResult(int pRequestCode, String[] pPermissions, int[] pGrantResults) {
        boolean isHandled=false;
		if(pRequestCode==22223) {
			isHandled=true;
			yesRequestPermissionResultRunnable=null;
			noRequestPermissionResultRunnable=null;
		}

        if(pRequestCode==12121) {
            isHandled=true;
            if (pGrantResults.length > 0 && pGrantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(yesRequestPermissionResultRunnable!=null) {
                    yesRequestPermissionResultRunnable.run();
                }
            } else {
                //permission not granted
                if(noRequestPermissionResultRunnable!=null) {
                    noRequestPermissionResultRunnable.run();
                }
            }
            yesRequestPermissionResultRunnable=null;
            noRequestPermissionResultRunnable=null;
        }
        return isHandled;
    }//end onRequestPermissionsResult

}//end class
