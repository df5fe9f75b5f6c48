package com.zalmelin.reg;

import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyHashMap;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.io.File;
import java.util.Date;
import java.util.Iterator;

/**
 * The local trial and registration records, one MyRegRecord per shareware type. They are kept in
 * one file of MyRegRecord bytes in the program's private run directory, outside the data
 * directory that the user can move, and are written back only when something changed.
 */
public class MyReg {

    /** Shareware type -> MyRegRecord. */
    public MyHashMap recordHashMap = new MyHashMap();
    private boolean isChanged = false;

    /** Loads the records. A missing file leaves no records, so addSharewares starts new trials. */
    public void myInit() throws Throwable {
        this.recordHashMap = new MyHashMap();
        this.isChanged = false;
        byte[] b = MyUtil.getFileInByte(getRecordsFileName(), -1);
        if (b == null) return;
        MyVector v = MyRegRecord.getRecordsFromBytes(b);
        for (int i = 0; i < v.size(); i++) {
            MyRegRecord r = (MyRegRecord) v.get(i);
            this.recordHashMap.put(r.shareware, r);
        }
    }

    public static String getRecordsFileName() {
        return MyDbUtil.getRunPath() + File.separator + "MyReg.dat";
    }

    public MyRegRecord getRecord(String sharewareType) {
        if (sharewareType == null) return null;
        return (MyRegRecord) this.recordHashMap.get(sharewareType);
    }

    /** With create, a missing record is made with today's dates and no days. */
    public MyRegRecord getRecord(String sharewareType, boolean create) {
        MyRegRecord rec = getRecord(sharewareType);
        if (rec == null && create && !MyUtil.isEmpty(sharewareType)) {
            rec = new MyRegRecord(sharewareType);
            Date now = MyUtil.getTodayNow();
            rec.maxDate = now;
            rec.lastDate = now;
            this.recordHashMap.put(sharewareType, rec);
            this.isChanged = true;
        }
        return rec;
    }

    public boolean isExistShareware(String sharewareType) {
        return getRecord(sharewareType) != null;
    }

    /**
     * Registered when the record holds a product number that covers its shareware type, a
     * registration code that belongs to that product number on this device, and no past
     * expiration date.
     */
    public boolean isRegistered(MyRegRecord rec) {
        if (rec == null) return false;
        if (MyUtil.isEmpty(rec.productNumber) || MyUtil.isEmpty(rec.string2Str) || rec.needReregister) return false;
        if (rec.expirationDate != null && rec.expirationDate.before(MyUtil.getTodayNow())) return false;
        MyVector typeV = MyRegUtil.getSharewareTypes(rec.productNumber).sharewareTypeV;
        if (!typeV.contains(rec.shareware)) return false;
        String regCode = MyRegUtil.getRegCodeStrWithComputerCheckSum(rec.productNumber.toUpperCase(), MyRegUtil.getComputerCheckSumStr(), false);
        return regCode.equalsIgnoreCase(rec.string2Str);
    }

    public boolean isRegisteredByShareware(String sharewareType) {
        return isRegistered(getRecord(sharewareType));
    }

    /** Not turned off, and registered or still in its trial days. */
    public boolean isAvailable(MyRegRecord rec) {
        if (rec == null || rec.suspended) return false;
        return isRegistered(rec) || rec.days > 0;
    }

    /** A free module (no shareware type) is available; a shareware type without a record is not. */
    public boolean isAvailableByShareware(String sharewareType) {
        if (MyUtil.isEmpty(sharewareType)) return true;
        return isAvailable(getRecord(sharewareType));
    }

    public boolean isSuspendedByShareware(String sharewareType) {
        MyRegRecord rec = getRecord(sharewareType);
        return rec != null && rec.suspended;
    }

    /** Turned on but not registered. */
    public boolean isActiveUnregisteredByShareware(String sharewareType) {
        MyRegRecord rec = getRecord(sharewareType);
        return rec != null && !rec.suspended && !isRegistered(rec);
    }

    /** Brings the values into range, as importing does. */
    public void correctRecord(MyRegRecord rec) {
        Date now = MyUtil.getTodayNow();
        if (rec.maxDate == null) rec.maxDate = now;
        if (rec.lastDate == null) rec.lastDate = now;
        if (rec.days < 0) rec.days = 0;
        if (rec.days > 400) rec.days = 400;
        if (rec.startDays < 0) rec.startDays = 0;
        if (rec.startDays > 400) rec.startDays = 400;
        if (rec.counter < 0) rec.counter = 0;
    }

    /** Stores the record under its shareware type and marks the records changed. */
    public void updateRecord(MyRegRecord rec) {
        if (rec == null || MyUtil.isEmpty(rec.shareware)) return;
        this.recordHashMap.put(rec.shareware, rec);
        this.isChanged = true;
    }

    public void updateRecordByShareware(String sharewareType) {
        updateRecord(getRecord(sharewareType));
    }

    /**
     * Takes trial days once a calendar day: nothing on the day of lastDate, else one day (or,
     * without decreaseOnlyOneDay, the days passed). A clock set back counts as another day.
     */
    public void decreaseDay(String sharewareType) {
        MyRegRecord rec = getRecord(sharewareType);
        if (rec == null) return;
        Date now = MyUtil.getTodayNow();
        int dayDiff = 1;
        if (rec.lastDate != null) {
            dayDiff = (int) Math.round((MyUtil.getOnlyDate(now).getTime() - MyUtil.getOnlyDate(rec.lastDate).getTime()) / 86400000.0);
        }
        if (dayDiff == 0) return;
        int minus = (rec.decreaseOnlyOneDay || dayDiff < 1) ? 1 : dayDiff;
        rec.days = Math.max(0, rec.days - minus);
        rec.lastDate = now;
        if (rec.maxDate == null || now.after(rec.maxDate)) rec.maxDate = now;
        this.isChanged = true;
    }

    public void increaseCounter(String sharewareType) {
        MyRegRecord rec = getRecord(sharewareType);
        if (rec == null) return;
        rec.counter++;
        this.isChanged = true;
    }

    /** Writes every record when something changed; an error is shown, not thrown. */
    public void saveRecordsIfChanged() {
        if (!this.isChanged) return;
        try {
            MyVector v = new MyVector();
            int len = 0;
            Iterator it = this.recordHashMap.values().iterator();
            while (it.hasNext()) {
                byte[] b = ((MyRegRecord) it.next()).getBytes();
                v.add(b);
                len += b.length;
            }
            byte[] all = new byte[len];
            int idx = 0;
            for (int i = 0; i < v.size(); i++) {
                byte[] b = (byte[]) v.get(i);
                System.arraycopy(b, 0, all, idx, b.length);
                idx += b.length;
            }
            MyUtil.saveToFile(all, getRecordsFileName(), false);
            this.isChanged = false;
        } catch (Throwable t) {
            MyUtil.msgError(t);
        }
    }

}
