/*
 * Copies the five .db files from the config path into timestamped folders under a backup directory
 * in the user home, and copies a chosen backup folder back over the live files. backupDb first
 * confirms every file exists and finds their newest modification time. It then prunes old daily-
 * and weekly- folders, skips the copy when nothing changed since the newest daily folder, and
 * writes a daily or named folder. It adds a weekly- folder when the weekly gap reaches 7 days.
 * restoreDb closes each open database handle before overwriting its file and reopens it
 * afterwards.
 */
package com.zalmelin.prgutil;

import com.zalmelin.db.MyDbSQL;
import com.zalmelin.highlight.MyHighlight;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.util.Date;

public class MyBackupUtil {

	/**
	 * Backup root is the user home path plus a "backup" subfolder; every daily-, weekly- and named
	 * backup folder sits directly inside it.
	 */
	public static String getBackupDir(){
		return MyDbUtil.getUserHomePath() + File.separator + "backup";
	}
	
	/**
	 * Default run: a dated daily folder with pruning enabled, which may also add a weekly folder.
	 */
	public static boolean backupDb(){
		return backupDb("", true);
	}

	/**
	 * 
	 * @param backupName - if not "" then the backup files are copied into backupName directory inside the backup main dir		
	 * @param allowOverwrite - if true, the oldest daily and weekly backups are deleted
	 * 
	 * @return - false if a database file is missing or the backup directory can't be created
	 */
	public static boolean backupDb(String backupName, boolean allowOverwrite){
		
		try{
			
			boolean ret=true;
			
			// The same five file names are looked up one by one in restoreDb, so a file added here
			// needs a matching step there to be restorable.
			MyVector dbPaths = new MyVector();
			dbPaths.add(MyDbUtil.getConfigPath() + "MySysData.db");
			dbPaths.add(MyDbUtil.getConfigPath() + "MyBookmark.db");
			dbPaths.add(MyDbUtil.getConfigPath() + "MyHighlight.db");
			dbPaths.add(MyDbUtil.getConfigPath() + "MyNote.db");
			dbPaths.add(MyDbUtil.getConfigPath() + "MyCommentary.db");
			
			//check the db-s exist
			Date lastModified=null;
			// A missing file aborts the whole backup with false before anything is written;
			// lastModified ends as the latest modification time of the five, e.g. files changed at
			// 09:00 and 14:30 give 14:30.
			for( int pos=0; pos<dbPaths.size(); pos++){
				String path = (String)dbPaths.get(pos);
				File file = new File( path );
				if ( !file.exists() ){
					return false;
				}
				Date fileLastModified = new Date( file.lastModified() );
				if ( lastModified==null ){
					lastModified = fileLastModified;
				}else{
					if ( lastModified!=null && MyUtil.compare(lastModified, fileLastModified)<0 ){
						lastModified=fileLastModified;						
					}
				}
			}
			
			String backupDirPath = MyBackupUtil.getBackupDir();			
			File backupDirFile = new File( backupDirPath );
			// mkdirs also creates missing parent folders; if it fails, a toast is shown and false
			// is returned.
			if ( !backupDirFile.exists() ){
				boolean resultMkdir = backupDirFile.mkdirs();
				if (!resultMkdir){
					MyUtil.myToast("Backup failed: Can't create directory");
					return false;
				}
			}
			
			//daily/weekly backups management
			int dailyBackupCount=0;
			Date newestBackupDate=null;
			int weeklyBackupCount=0;
			Date lastWeeklyBackupDate=null;
			// list() gives null when the path is not a readable directory, so that case is treated
			// as no existing backups.
			String[] ss = backupDirFile.list();
			if ( ss==null ){
				ss=new String[0];
			}
			MyVector files = new MyVector(ss);				
			// Names are sorted and walked from the last index back; the first daily- and weekly-
			// names met supply newestBackupDate and lastWeeklyBackupDate, and later names in the
			// walk are the ones counted past the limits.
			MyUtil.sortVectorOneDimension(files, true);
			for( int pos=files.size()-1; pos>=0; pos-- ){
				String file = (String)files.get(pos);
				if ( file.startsWith("daily-") ){
					dailyBackupCount++;
					File newestDailyDirPath = new File(backupDirPath + File.separator + file);
					if ( newestBackupDate==null ){
						newestBackupDate = new Date( newestDailyDirPath.lastModified() );
					}
					// The fifth and later daily- folders met in the walk are emptied and removed
					// when allowOverwrite is set, so four remain before the new one is added; e.g.
					// with six daily folders the two met last are deleted.
					if ( dailyBackupCount>=5 && allowOverwrite ){
						String[] fileList = newestDailyDirPath.list(); 
						if ( fileList!=null ){
							// Only direct children are deleted; File.delete fails on a non-empty
							// directory, so a backup folder holding subfolders stays in place.
							for( int i=0; i<fileList.length; i++ ){
								File f = new File( backupDirPath + File.separator + file + File.separator + fileList[i] );
								try{
									f.delete();
								}catch(Throwable t){														
								}
							}
						}
						newestDailyDirPath = new File(backupDirPath + File.separator + file);
						try{
							newestDailyDirPath.delete();
						}catch(Throwable t){
						}
					}
				}else if ( file.startsWith("weekly-") ){
					weeklyBackupCount++;
					if ( lastWeeklyBackupDate==null ){
						File newestWeeklyDirPath = new File(backupDirPath + File.separator + file);
						lastWeeklyBackupDate = new Date( newestWeeklyDirPath.lastModified() );
					}
					// Same pruning for weekly- folders with a limit of 7: the seventh and later
					// met are removed, keeping six.
					if ( weeklyBackupCount>=7 && allowOverwrite ){
						File oldestWeeklyDirPath = new File(backupDirPath + File.separator + file);
						String[] fileList = oldestWeeklyDirPath.list(); 
						if ( fileList!=null ){
							for( int i=0; i<fileList.length; i++ ){
								File f = new File( backupDirPath + File.separator + file + File.separator + fileList[i] );
								try{
									f.delete();
								}catch(Throwable t){														
								}
							}
						}
						oldestWeeklyDirPath = new File(backupDirPath + File.separator + file);
						try{
							oldestWeeklyDirPath.delete();
						}catch(Throwable t){
						}
					}
				}
			}
			
			//daily backup
			
			if ( MyUtil.isEmpty(backupName) && lastModified!=null && newestBackupDate!=null ){
				if ( MyUtil.compare(lastModified, newestBackupDate)<0 ){
					return true;
				}
			}
			
			// Suffix is the current date-time with ':' replaced by '.', since ':' is not allowed
			// in file names on some file systems; a non-empty backupName replaces the whole
			// "daily-" name.
			String nextDirCode = MyUtil.replaceAll( MyUtil.getInstallDateTimeString( MyUtil.getTodayNow() ), ":", ".");
			String lastDirCode = "daily-" + nextDirCode;
			if ( !MyUtil.isEmpty(backupName) ){
				lastDirCode = backupName; 
			}
			
			String backupDailyDirPath = backupDirPath + File.separator + lastDirCode;
			File backupDailyFile = new File( backupDailyDirPath );
			// An existing folder of the same name is reused, and each database is copied into it
			// under its original file name.
			if ( !backupDailyFile.exists() ){
				backupDailyFile.mkdirs();
			}
			for( int pos=0; pos<dbPaths.size(); pos++ ){
				String dbPath = (String)dbPaths.get(pos);
				String backupFileName = MyUtil.getFileNameFromPath(dbPath);
				String backupFilePath = backupDailyDirPath + File.separator + backupFileName;					
				MyUtil.copyFile(dbPath, backupFilePath);
			}			
			
			//weekly backup
			int dateDiffInDay=99;
			if ( newestBackupDate!=null && lastWeeklyBackupDate!=null ){
				dateDiffInDay = MyUtil.getDateDiffInDay(lastWeeklyBackupDate, newestBackupDate);
			}
			// Named backups never create a weekly copy; the weekly folder reuses the daily
			// timestamp suffix.
			if ( MyUtil.isEmpty(backupName) && dateDiffInDay>=7 ){
				String lastWeelyDirCode = "weekly-" + nextDirCode; 
				String backupWeeklyDirPath = backupDirPath + File.separator + lastWeelyDirCode;
				File backupWeeklyFile = new File( backupWeeklyDirPath );
				if ( !backupWeeklyFile.exists() ){
					backupWeeklyFile.mkdirs();
				}
				for( int pos=0; pos<dbPaths.size(); pos++ ){
					String dbPath = (String)dbPaths.get(pos);
					String backupFileName = MyUtil.getFileNameFromPath(dbPath);
					String backupFilePath = backupWeeklyDirPath + File.separator + backupFileName;					
					MyUtil.copyFile(dbPath, backupFilePath);
				}			
			}
			
			return ret;
			
		}catch(Throwable t){
			MyUtil.msgError(t);
		}
		
		return true;
		
	}
	
	/**
	 * Copies whichever of the five .db files exist in backupDirPath over the live files; a missing
	 * backup file or a null database handle leaves that database untouched.
	 */
	public static void restoreDb(String backupDirPath, boolean allowWorkspaceUpload){
		
		try{
			
			// A separator is appended unless the path already ends in '\' or '/', so "backup/x"
			// and "backup/x/" yield the same file paths.
			if ( !"\\".equals(MyUtil.right(backupDirPath, 1))
					&& !"/".equals(MyUtil.right(backupDirPath, 1)) ){
				backupDirPath += File.separator;
			}
			
			String backupAndroidFilePath = backupDirPath + "MySysData.db";
			String curAndroidFilePath = MyDbUtil.getConfigPath() + "MySysData.db";
			MyDbSQL sysDataDb = AppUtil.getSysDataDb();
			MyDbSQL db1 = sysDataDb;
			File file1 = new File(backupAndroidFilePath);
			// Each database is closed before its file is overwritten and reopened from its own
			// getPath() afterwards, so the handle reads the restored file; the same three steps
			// repeat for the other four files.
			if ( db1!=null && file1!=null && file1.exists() ){
				db1.close();				
				MyUtil.copyFile(backupAndroidFilePath, curAndroidFilePath);
				db1.openDatabase(db1.getPath(), false);
			}  
			backupAndroidFilePath = backupDirPath + "MyBookmark.db";
			curAndroidFilePath = MyDbUtil.getConfigPath() + "MyBookmark.db";
			db1 = MyHighlight.getBookmarkDb();
			file1 = new File(backupAndroidFilePath);
			if ( db1!=null && file1!=null && file1.exists() ){
				db1.close();				
				MyUtil.copyFile(backupAndroidFilePath, curAndroidFilePath);
				db1.openDatabase(db1.getPath(), false);
			}  
			backupAndroidFilePath = backupDirPath + "MyHighlight.db";
			curAndroidFilePath = MyDbUtil.getConfigPath() + "MyHighlight.db";
			db1 = MyHighlight.getHighlightDb();
			file1 = new File(backupAndroidFilePath);
			if ( db1!=null && file1!=null && file1.exists() ){
				db1.close();				
				MyUtil.copyFile(backupAndroidFilePath, curAndroidFilePath);
				db1.openDatabase(db1.getPath(), false);
			}  
			backupAndroidFilePath = backupDirPath + "MyNote.db";
			curAndroidFilePath = MyDbUtil.getConfigPath() + "MyNote.db";
			db1 = (MyDbSQL)MyDbUtil.getDictDb("MyNote");
			file1 = new File(backupAndroidFilePath);
			if ( db1!=null && file1!=null && file1.exists() ){
				db1.close();				
				MyUtil.copyFile(backupAndroidFilePath, curAndroidFilePath);
				db1.openDatabase(db1.getPath(), false);
			}  
			backupAndroidFilePath = backupDirPath + "MyCommentary.db";
			curAndroidFilePath = MyDbUtil.getConfigPath() + "MyCommentary.db";
			db1 = (MyDbSQL)MyDbUtil.getDictDb("MyCommentary");
			file1 = new File(backupAndroidFilePath);
			if ( db1!=null && file1!=null && file1.exists() ){
				db1.close();				
				MyUtil.copyFile(backupAndroidFilePath, curAndroidFilePath);
				db1.openDatabase(db1.getPath(), false);
			}  

			// Written after the restore, so the property lands in the restored system-data file
			// instead of being replaced by the copy.
			if ( allowWorkspaceUpload ){
				sysDataDb.setProperty("DEV_UP_ID", "-3");
			}
			
			// The note edit panel, if one exists, is closed only after all files have been
			// replaced.
			if ( AppUtil.myPanels.myNotePanel!=null ){
				AppUtil.myPanels.myNotePanel.operation_CLOSE_EDIT_PANEL();
			}
			
		} catch (Throwable t) {				
			MyUtil.msgError(t);
		}
		
	}
	
	
}
