package com.zalmelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt generates are the ones Robolectric loads. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  @Test
  public void stringAndLayoutResolve() {
    Context context = RuntimeEnvironment.getApplication();
    assertEquals("ZalmeLin", context.getString(R.string.app_name));
    View view = LayoutInflater.from(context).inflate(R.layout.layout_mytoast, null);
    assertNotNull(view);
  }
}
