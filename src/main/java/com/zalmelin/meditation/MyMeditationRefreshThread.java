package com.zalmelin.meditation;

import com.zalmelin.download.MyDownloadMeditation;
import com.zalmelin.util.MyUtil;

import java.io.IOException;

// A meditacios adatok frissito szala: ha ma meg nem frissitettunk, letolti az xml-t
public class MyMeditationRefreshThread extends Thread {
    
    public MyMeditationRefreshThread() {

    }

    public void run() {
        // I/O failures are dropped silently. Any other Throwable is reported through msgError.
        try {
            MyDownloadMeditation myDownloadMeditation = MyDownloadMeditation.getDefSite();
            // The download is skipped when today's refresh is already recorded.
            if (!myDownloadMeditation.isTodayFreshed()) {   //Mai napon mar frissitettunk?
                myDownloadMeditation.downloadXML(false); //Ha nem frissitettunk,...
            }
        } catch (IOException ex) {
            
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }
}
