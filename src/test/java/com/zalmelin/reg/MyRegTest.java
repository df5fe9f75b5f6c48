package com.zalmelin.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.module.MyModule;
import com.zalmelin.util.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * Trial days of the local registration records: a new program record gets its trial days (and
 * keeps them through the records file), days go once a calendar day, and a record whose days are
 * used up is not available.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRegTest {

    private static Date yesterdayNoon() {
        return new Date(MyUtil.getOnlyDate(new Date()).getTime() - 12L * 3600 * 1000);
    }

    @Test
    public void newProgramRecordHasItsTrialDays() throws Throwable {
        MyUtil.curContext = RuntimeEnvironment.getApplication();
        MyRegUtil.addSharewares();
        MyRegRecord rec = MyRegUtil.getPrgRecord();
        assertEquals(10, rec.days);
        assertEquals(10, rec.startDays);
        assertFalse(MyRegUtil.getMyReg().isRegistered(rec));
        assertTrue(MyRegUtil.getMyReg().isAvailableByShareware(MyModule.getPrgSharewareType()));

        MyRegUtil.getMyReg().saveRecordsIfChanged();
        MyReg reloaded = new MyReg();
        reloaded.myInit();
        assertEquals(10, reloaded.getRecord(MyModule.getPrgSharewareType()).days);
    }

    @Test
    public void decreaseDayTakesOneDayPerCalendarDay() {
        MyReg reg = new MyReg();
        MyRegRecord rec = reg.getRecord("STRONG", true);
        rec.days = 5;
        reg.decreaseDay("STRONG");
        assertEquals(5, rec.days); // same day as its creation

        rec.lastDate = new Date(yesterdayNoon().getTime() - 2L * 24 * 3600 * 1000);
        reg.decreaseDay("STRONG");
        assertEquals(4, rec.days); // three days passed, decreaseOnlyOneDay takes one
        reg.decreaseDay("STRONG");
        assertEquals(4, rec.days);
    }

    @Test
    public void expiredRecordIsNotAvailable() {
        MyReg reg = new MyReg();
        MyRegRecord rec = reg.getRecord("HEBREW", true);
        rec.days = 1;
        rec.lastDate = yesterdayNoon();
        assertTrue(reg.isAvailableByShareware("HEBREW"));
        reg.decreaseDay("HEBREW");
        assertEquals(0, rec.days);
        assertFalse(reg.isAvailable(rec));
        assertFalse(reg.isAvailableByShareware("HEBREW"));
        assertTrue(reg.isActiveUnregisteredByShareware("HEBREW"));
    }
}
