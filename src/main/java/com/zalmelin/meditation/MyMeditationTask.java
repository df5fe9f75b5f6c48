/*
 * Holds one meditation task read from a data store row, with its items kept as raw XML text until
 * needed. Each item accessor and getXML first call convertXml_content, which imports the text
 * through the default download site, takes the items of the first category's first task, and
 * clears the text so later calls skip the import. getXML writes the task attributes and the parsed
 * items back out as a task element.
 */
package com.zalmelin.meditation;

import com.zalmelin.download.MyDownloadMeditation;
import com.zalmelin.prgutil.AppUtil;
import com.zalmelin.util.MyDataStore;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

public class MyMeditationTask {
      public String code;
      public String name;
      public String subtitle;
      int id=0;
      int meditation_category_id=0;
      public boolean isNew=false;
      public boolean isDone = false;
      private String xml_content;
      private MyVector myMeditationTaskItemV = new MyVector();  
      int order_num = 0;

      /**
       * If no row matches, fields keep their defaults and xml_content stays null, so the item list
       * stays empty.
       */
      public MyMeditationTask(int meditation_task_id) throws Throwable {
            MyDataStore myDataStore = AppUtil.getSysDataDb().getMeditationTasks(meditation_task_id,null,0);
            if (myDataStore!=null && myDataStore.getRowCount()>0) {
                fill(myDataStore,0);
            }
      }

      public MyMeditationTask() {
          
      }
      
      /**
       * Only copies columns; the raw xml_content is parsed later, on first item access.
       */
      private void fill(MyDataStore myDS, int row) {
            id = myDS.getIntegerValueAt(row, "id");
            meditation_category_id = myDS.getIntegerValueAt(row, "meditation_category_id");
            code = myDS.getStringValueAt(row, "code");
            name = myDS.getStringValueAt(row, "name");
            subtitle = myDS.getStringValueAt(row, "subtitle");
            String isNewStr = myDS.getStringValueAt(row, "is_new");
            if (!MyUtil.isEmpty(isNewStr))
                isNew = MyUtil.stringToBoolean(isNewStr);
            String isDoneStr   = myDS.getStringValueAt(row, "is_done");
            if (!MyUtil.isEmpty(isDoneStr))
                isDone = MyUtil.stringToBoolean(isDoneStr);
            order_num = myDS.getIntegerValueAt(row, "order_num");
            xml_content     = myDS.getStringValueAt(row, "xml_content");
      }
      
      /**
       * Example: content with no "<meditation" text, such as a bare item element, is wrapped as
       * "<meditation>" + content + "</meditation>" before import. If the import yields no
       * category, or its first category has no task, the item list keeps its previous value.
       */
      private void convertXml_content() throws Throwable {
        if (!MyUtil.isEmpty(xml_content)) {
            if (xml_content.indexOf("<meditation")==-1)
                xml_content="<meditation>" + xml_content + "</meditation>";
            MyDownloadMeditation myDownloadMeditation = MyDownloadMeditation.getDefSite();
            myDownloadMeditation.importXML(xml_content); // A myDownloadMeditation feltoltese
            if (myDownloadMeditation.myMeditationCategoryV.size()>0) {
                MyMeditationCategory myMeditationCategory = (MyMeditationCategory) myDownloadMeditation.myMeditationCategoryV.get(0); // 0 - csak igy k-e, hogy mindig 1 category van benne?
                if (myMeditationCategory.myMeditationTaskV.size()>0) {
                    MyMeditationTask myMeditationTask = (MyMeditationTask)myMeditationCategory.myMeditationTaskV.get(0); // 0 - csak igy k-e, hogy mindig 1 task van benne?
                    myMeditationTaskItemV = myMeditationTask.myMeditationTaskItemV; 
                }
            }
        }
        // Cleared even when empty, marking the content as converted; without this each accessor
        // would reimport and replace the item list.
        xml_content=null;
      }
      
      public String getXML() throws Throwable {
          StringBuilder s = new StringBuilder(300);
          s.append("<task");
          // Attributes are joined by single spaces; isNew and isDone appear only when true, as
          // yes.
          String attStr="";
          if (!MyUtil.isEmpty(code)) attStr+="code=\""+ code + "\"";
          if (!MyUtil.isEmpty(name)) {
              if (!"".equals(attStr))
                  attStr+=" ";
              // Double quotes are escaped, so a name A "B" is written as name="A &quot;B&quot;".
              attStr+="name=\""+ MyUtil.replaceAll(name, "\"", "&quot;") + "\"";
          }
          if (!MyUtil.isEmpty(subtitle)) {
              if (!"".equals(attStr))
                  attStr+=" ";
              attStr+="subtitle=\""+ MyUtil.replaceAll(subtitle, "\"", "&quot;") + "\"";
          }
          if (this.isNew) {
              if (!"".equals(attStr))
                  attStr+=" ";
              attStr+= "isNew=\""+ "yes" + "\"";
          }
          if (this.isDone) {
              if (!"".equals(attStr))
                  attStr+=" ";
              attStr+= "isDone=\""+ "yes" + "\"";
          }
          // With no attributes the tag is written as just <task>.
          if (!MyUtil.isEmpty(attStr))
            s.append(" "+attStr);
          s.append(">\n");
          
          // Items must be parsed before this loop, or a task loaded from the database would write
          // no items.
          convertXml_content();
          
          for (int i=0; i<myMeditationTaskItemV.size(); i++) {
              MyMeditationTaskItem myMeditationTaskItem = (MyMeditationTaskItem) myMeditationTaskItemV.get(i);
              s.append(myMeditationTaskItem.getXML());
              s.append("\n");
          }

          s.append("</task>");
          return s.toString();
      }

      public int getMyMeditationTaskItemSize() throws Throwable {
          convertXml_content();
          return myMeditationTaskItemV.size();
      }
      
      public MyMeditationTaskItem getMyMeditationTaskItem(int nItem) throws Throwable {
          convertXml_content();
          return (MyMeditationTaskItem) myMeditationTaskItemV.get(nItem);
      }
      
      public MyVector getMyMeditationTaskItemV() throws Throwable  {
          convertXml_content();
          return myMeditationTaskItemV;
      }

      /**
       * Compares by reference, so only the same item instance matches; null or an absent item
       * gives -1.
       */
      public int getMeditationTaskItemIndex(MyMeditationTaskItem myMeditationTaskItem) throws Throwable  {
          if (myMeditationTaskItem==null)
              return -1;
          convertXml_content();
          for (int i=0; i<myMeditationTaskItemV.size(); i++) {
              MyMeditationTaskItem myCurrentMeditationTaskItem = (MyMeditationTaskItem) myMeditationTaskItemV.get(i);
              if (myMeditationTaskItem==myCurrentMeditationTaskItem) {
                  return i;
              }
          }
          return -1;
      }
}
