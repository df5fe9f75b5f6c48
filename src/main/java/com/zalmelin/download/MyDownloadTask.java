/*
 * Runs one module download on its own thread. It fetches an archive over HTTP into one temp file
 * under the run path and sends a statistics request. It then extracts the matching module files
 * into a temp folder under the destination and renames each one into the destination. Before a
 * file is replaced, it is opened as a database to read its module code, and that code's slots in
 * the shared MyDbUtil lists are set to null. The stages share the byte counters and lengths
 * through fields that publishProgress reads. Each stage runs only while needSkip is false and the
 * thread is not interrupted.
 */
package com.zalmelin.download;

import android.content.Context;

import com.zalmelin.R;
import com.zalmelin.db.MyDb;
import com.zalmelin.module.MyModule;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.prgutil.MyLanguageUtil;
import com.zalmelin.prgutil.SpecUtil;
import com.zalmelin.util.MyUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * As a Thread, each instance can be started only once, so the fields below carry state between the
 * stages of a single run.
 */
public class MyDownloadTask extends Thread {
  Context context;
  MyModule myModule;
  MyDownloadingItemLayout downloadingItemLayout;
  /**
   * tempDir is always destDir plus a "temp" subfolder, where entries are extracted before being
   * moved.
   */
  String tempDir, destDir;
  /**
   * tempZipFileName is set by download and later passed by run to unzipAndMove; unzipFileName
   * holds the current entry's name for progress text.
   */
  String tempZipFileName, unzipFileName;
  /**
   * Taken from getContentLength, which is -1 when the server sends no length; publishProgress then
   * shows no percentage.
   */
  long downloadLengthOfFile = 0;
  /**
   * Taken from ZipEntry.getSize, which is -1 when the archive does not record the size.
   */
  long unzipLengthOfFile = 0;
  long downloadBytesCount = 0, unzipBytesCount = 0;
  /**
   * Checked before every stage and inside both copy loops; run's finally block resets it to false.
   */
  boolean needSkip = false;

  public MyDownloadTask(Context context, MyDownloadingItemLayout downloadingItemLayout, MyModule myModule, String destDir) {
    this.context = context;
    this.downloadingItemLayout = downloadingItemLayout;
    this.myModule = myModule;
    this.destDir = destDir;
    this.tempDir = destDir + File.separator + "temp";
  }

  @Override
  public void run() {
    try {

      downloadingItemLayout.setStatusRunning();
      boolean isRelUrl = false;
      String url = myModule.downloadUrl;
      // A URL with no scheme is treated as a path on the fixed download host, so "bible/abc.zip"
      // becomes the host prefix plus "bible/abc.zip".
      if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
        url = "http://www.downloads.example/" + myModule.downloadUrl;
        isRelUrl = true;
      }
      String language = MyLanguageUtil.getCurLanguageCode();

      // For statistics only, a relative path is cut to its last segment, e.g. "bible/abc.zip"
      // gives "abc.zip"; an absolute URL is sent whole.
      String downloadFileName = myModule.downloadUrl;
      if (isRelUrl) {
        int n = downloadFileName.lastIndexOf("/");
        if (n != -1) {
          downloadFileName = downloadFileName.substring(n + 1);
        }
      }
      String statUrlPath = "downloads.php?" + "mobile=" + SpecUtil.getHtmlDeviceId() + "&" + "tmpl=component&" + "filename=" + downloadFileName;
      String statUrl = "";
      // The statistics host is picked by the current language code: "hu" uses one host and every
      // other code uses the download host.
      if ("hu".equals(language)) {
        statUrl = "http://www.stats-mirror.example/" + statUrlPath;
      } else {
        statUrl = "http://www.downloads.example/" + statUrlPath;
      }

      // If the stage is skipped, the condition is false and no error is set here; the final
      // needSkip check below sets the error status instead.
      if (!needSkip && !isInterrupted() && !download(url)) {
        downloadingItemLayout.setStatusError();
        return;
      }

      // A failed statistics request is swallowed, so it never stops the install.
      try {
        if (!needSkip && !isInterrupted()) {
          MyUtil.getHttpUrlData(statUrl);
        }
      } catch (Throwable e) {
      }

      if (!needSkip && !isInterrupted()) {
        // The temp folder must exist before extraction, because unzipAndMove opens output files in
        // it directly.
        new File(tempDir).mkdirs();
        if (!unzipAndMove(tempZipFileName, tempDir, destDir)) {
          downloadingItemLayout.setStatusError();
          return;
        }
      }

      // The downloaded archive is deleted only after a complete, unskipped install.
      if (!needSkip && !isInterrupted()) {
        new File(tempZipFileName).delete();
        downloadingItemLayout.setStatusOk();
      }
      if (needSkip || isInterrupted()) {
        downloadingItemLayout.setStatusError();
      }
    } catch (IOException e) {
      downloadingItemLayout.setStatusError();
      downloadingItemLayout.myDownloadActivity.stopAllWaiting();
      MyUtil.msgError(MyUtil.translate(R.string.An_error_has_occurred_while_downloading_this_file_) + "\n"
          + MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
    } catch (Throwable e) {
      downloadingItemLayout.setStatusError();
      MyUtil.msgError(MyUtil.translate(R.string.An_error_has_occurred_while_downloading_this_file_) + "\n"
          + MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_) + "\n\n(" + MyUtil.getExceptionMessage(e) + ")");
    } finally {
      needSkip = false;
    }
  }

  @SuppressWarnings("resource")
  public boolean download(String p_downloadUrlPath) {
    OutputStream fos = null;
    BufferedOutputStream bos = null;
    BufferedInputStream bis = null;
    try {
      URL url = new URL(p_downloadUrlPath);

      URLConnection ucon = url.openConnection();
      ucon.setConnectTimeout(5000);
      ucon.setReadTimeout(20000);
      ucon.connect();

      bis = new BufferedInputStream(ucon.getInputStream(), 512 * 1024);
      tempZipFileName = MyDbUtil.getRunPath() + "/downloadtemp.temp";
      new File(tempZipFileName).delete();
      fos = new FileOutputStream(tempZipFileName);
      bos = new BufferedOutputStream(fos, 2048 * 1024);
      downloadLengthOfFile = ucon.getContentLength();
      byte data[] = new byte[512 * 1024];
      int count;
      long lastPublishTime = 0;

      downloadBytesCount = 0;
      unzipBytesCount = 0;
      unzipFileName = "";
      // Progress is published at most every 500 ms. The first chunk always publishes, because
      // lastPublishTime starts at 0.
      while ((count = bis.read(data)) != -1) {
        downloadBytesCount += count;
        if (System.currentTimeMillis() - lastPublishTime > 500) {
          publishProgress("DOWNLOAD");
          lastPublishTime = System.currentTimeMillis();
        }

        bos.write(data, 0, count);
        // The check comes after the write, so the chunk just read is still saved before the loop
        // stops.
        if (needSkip || isInterrupted()) break;
      }

      // The streams are closed here and again in finally, where any exception from a second close
      // is ignored.
      bos.flush();
      bos.close();
      fos.flush();
      fos.close();
      bis.close();

      return true;
    } catch (IOException e) {
      downloadingItemLayout.setStatusError();
      downloadingItemLayout.myDownloadActivity.stopAllWaiting();
      MyUtil.msgError(MyUtil.translate(R.string.An_error_has_occurred_while_downloading_this_file_) + "\n"
          + MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
      return false;
    } catch (Throwable e) {
      downloadingItemLayout.setStatusError();
      MyUtil.msgError(e);
      return false;
    } finally {
      try {
        if (bos != null) bos.close();
        if (fos != null) fos.close();
        if (bis != null) bis.close();
      } catch (Throwable e2) {}
    }
  }

  /**
   * Copies only non-directory entries ending in one of the listed extensions; ".ttf" is matched
   * case-insensitively and the others exactly. Entry paths are flattened to the last name, so
   * "x/abc.bbl" is written as p_unzipPath/abc.bbl and then moved to p_destDir/abc.bbl. Returns
   * false on an empty archive or any failure.
   */
  public boolean unzipAndMove(String p_sourceFilePath, String p_unzipPath, String p_destDir) {
    int entryCount = 0;
    ZipInputStream zis = null;
    FileInputStream fis = null;
    BufferedInputStream bis = null;
    BufferedOutputStream out = null;
    FileOutputStream fos = null;
    unzipBytesCount = 0;
    try {
      File fileSource = new File(p_sourceFilePath);
      fis = new FileInputStream(fileSource);
      bis = new BufferedInputStream(fis);
      zis = new ZipInputStream(bis);
      ZipEntry ze = null;
      long destEntryTime = 0;
      while ((ze = zis.getNextEntry()) != null) {
        String destEntryName = ze.getName();
        File fileNew = null;
        // This counts every entry, including skipped ones, so the empty-archive error fires only
        // when the archive yields no entries at all.
        entryCount++;
        if (!ze.isDirectory() && (destEntryName.endsWith(".bbl") || destEntryName.endsWith(".dic") || destEntryName.endsWith(".cmt") || destEntryName.endsWith(".ebook") || destEntryName.endsWith(".ref") || destEntryName.endsWith(".audio") || destEntryName.endsWith(".transl") || destEntryName.endsWith(".map") || destEntryName.toLowerCase().endsWith(".ttf"))) {
          unzipFileName = new File(destEntryName).getName();
          unzipLengthOfFile = ze.getSize();
          destEntryTime = ze.getTime();

          byte[] buffer = new byte[512 * 1024];
          int len;
          out = null;
          fos = null;

          // A name that still escapes the folder, such as "..", fails the canonical path check
          // below and aborts the whole extraction.
          String destEntryFullName = p_unzipPath + "/" + unzipFileName;
          // reject entries that would be written outside the unzip directory
          if (!new File(destEntryFullName).getCanonicalPath().startsWith(new File(p_unzipPath).getCanonicalPath() + File.separator)) {
            throw new Exception("Invalid zip entry: " + unzipFileName);
          }
          new File(destEntryFullName).delete();
          fos = new FileOutputStream(destEntryFullName);
          out = new BufferedOutputStream(fos);
          long lastPublishTime = 0;

          // This uses the same 500 ms progress throttle as the download loop; unzipBytesCount
          // keeps adding across entries.
          while ((len = zis.read(buffer)) != -1) {
            unzipBytesCount += len;
            if (System.currentTimeMillis() - lastPublishTime > 500) {
              publishProgress("UNZIP");
              lastPublishTime = System.currentTimeMillis();
            }
            out.write(buffer, 0, len);
            if (needSkip || isInterrupted()) break;
          }
          out.flush();
          out.close();
          out = null;
          fos.flush();
          fos.close();
          fos = null;
          // When skipped, the partly written file is left in the temp folder and is never moved.
          if (needSkip || isInterrupted()) break;

          File destEntryNew = new File(p_unzipPath + "/" + unzipFileName);
          // Keeps the archive's timestamp on the file; getTime returns -1 when none is stored.
          if (destEntryTime != -1) {
            destEntryNew.setLastModified(destEntryTime);
          }
          fileNew = new File(p_destDir + "/" + unzipFileName);

          // Opens the file that is about to be replaced, so the module code read is the old one.
          // The matching code and object slots in each pair of lists are set to null rather than
          // removed, which keeps the indexes of the two lists aligned. Any failure in this step is
          // ignored.
          MyDb myDb = MyDbUtil.getDbFromFileName(fileNew.getAbsolutePath());
          if (myDb != null) {
            try {
              String moduleCode = myDb.getDbModuleCode();
              myDb.close();

              // ELOSZOR KIZARJUK MEMORIABOL:
              int n = MyDbUtil.getInstance().bibleCodeV.indexOf(moduleCode);
              if (n != -1) {
                MyDbUtil.getInstance().bibleCodeV.set(n, null);
                MyDbUtil.getInstance().bibleV.set(n, null);
              }
              n = MyDbUtil.getInstance().dictCodeV.indexOf(moduleCode);
              if (n != -1) {
                MyDbUtil.getInstance().dictCodeV.set(n, null);
                MyDbUtil.getInstance().dictV.set(n, null);
              }
              n = MyDbUtil.getInstance().refCodeV.indexOf(moduleCode);
              if (n != -1) {
                MyDbUtil.getInstance().refCodeV.set(n, null);
                MyDbUtil.getInstance().refV.set(n, null);
              }
              n = MyDbUtil.getInstance().audioBibleCodeV.indexOf(moduleCode);
              if (n != -1) {
                MyDbUtil.getInstance().audioBibleCodeV.set(n, null);
                MyDbUtil.getInstance().audioBibleV.set(n, null);
              }
              n = MyDbUtil.getInstance().translCodeV.indexOf(moduleCode);
              if (n != -1) {
                MyDbUtil.getInstance().translCodeV.set(n, null);
                MyDbUtil.getInstance().translV.set(n, null);
              }
              n = MyDbUtil.getInstance().mapCodeV.indexOf(moduleCode);
              if (n != -1) {
                MyDbUtil.getInstance().mapCodeV.set(n, null);
                MyDbUtil.getInstance().mapV.set(n, null);
              }
            } catch (Throwable e1) {}
          }

          // KITOROLJUK A REGI FILE-T ES CSERELJUK A NEWEST:
          fileNew.delete();
          // The old file is deleted first; if the rename still fails, the exception is reported by
          // the catch below and the method returns false.
          if (!destEntryNew.renameTo(fileNew)) {
            throw new Exception("Error moving file: FROM " + destEntryNew.getAbsolutePath() + " TO " + fileNew.getAbsolutePath());
          }
        }
        zis.closeEntry();
        if (needSkip || isInterrupted()) break;
      }
      if (entryCount == 0) {
        MyUtil.msgError("Can't unzip downloaded file: \nFROM " + p_sourceFilePath + "\nTO " + p_destDir + "/" + unzipFileName + "\n\n"
            + MyUtil.translate(R.string.An_error_has_occurred_while_downloading_this_file_) + "\n"
            + MyUtil.translate(R.string.Please_check_your_internet_connection_and_try_it_again_));
        return false;
      }
      return true;
    } catch (Throwable e) {
      // Every failure except InterruptedException is shown to the user.
      if (!(e instanceof InterruptedException)) MyUtil.msgError(e);
      return false;
    } finally {
      try {
        if (out != null) out.close();
        if (fos != null) fos.close();
        if (zis != null) zis.close();
        if (bis != null) bis.close();
        if (fis != null) fis.close();
      } catch (Throwable e2) {}
    }
  }

  /**
   * Builds the status text and percentage for the layout. For example, 256000 of 1024000 bytes
   * gives 25 and "Download: 256 KB 25% "; KB here means bytes divided by 1000. A percentage of -1
   * means the length is unknown, and no percent is shown.
   */
  public void publishProgress(String p_type) {
    if (downloadingItemLayout != null) {
      int perc = 0;
      String s = "";
      if ("DOWNLOAD".equals(p_type)) {
        if (downloadLengthOfFile > 0) {
          perc = (int) (downloadBytesCount * 100 / downloadLengthOfFile);
        } else {
          perc = -1;
        }
        s = MyUtil.translate(R.string.Download) + ": " + (downloadBytesCount / 1000) + " KB " + (perc != -1 ? (perc + "% ") : "");
      } else if ("UNZIP".equals(p_type)) {
        if (unzipLengthOfFile != -1) {
          perc = (int) (unzipBytesCount * 100 / unzipLengthOfFile);
        } else {
          perc = -1;
        }
        s = MyUtil.translate(R.string.Unzip) + ": " + (unzipBytesCount / 1000) + " KB " + (perc != -1 ? (perc + "% ") : "") + "  " + unzipFileName;
      }

      downloadingItemLayout.setStatusProgress(s, perc);
    }
  }
}
