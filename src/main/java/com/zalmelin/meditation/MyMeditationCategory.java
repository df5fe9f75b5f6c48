/*
 * Holds one meditation category: each constructor that reads data copies id, code, name, subtitle,
 * the new flag and language from one data store row, either fetched by category id or passed in by
 * the caller. fill never touches the task vector, so it stays empty unless something outside this
 * class adds tasks.
 */
package com.zalmelin.meditation;

import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyMeditationCategory {
      public String code;
      public String name;
      public String subtitle;
      public boolean isNew=false;
      public String language;
      public int id=0;
      public MyVector myMeditationTaskV = new MyVector();  

      /**
       * If the lookup returns null or no rows, every field keeps its default: id 0, null strings,
       * isNew false.
       */
      public MyMeditationCategory(int meditation_category_id) throws Throwable {
            MyDataStore myDataStore = AppUtil.getSysDataDb().getMeditationCategories("", meditation_category_id);
            if (myDataStore!=null && myDataStore.getRowCount()>0) {
                fill(myDataStore,0);
           }
      }
      
      public MyMeditationCategory() {
          
      }
      
      public MyMeditationCategory(MyDataStore myDS, int row) {
          fill(myDS,row);
      }
      
      private void fill(MyDataStore myDS, int row) {
            id = myDS.getIntegerValueAt(row, "id");
            code = myDS.getStringValueAt(row, "code");
            name = myDS.getStringValueAt(row, "name");
            subtitle = myDS.getStringValueAt(row, "subtitle");
            // An empty is_new value leaves isNew at false instead of being parsed.
            String isNewStr = myDS.getStringValueAt(row, "is_new");
            if (!MyUtil.isEmpty(isNewStr))
                isNew = MyUtil.stringToBoolean(isNewStr);            
            language = myDS.getStringValueAt(row, "language"); 
      }
}
