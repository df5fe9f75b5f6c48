/*
 * Callback interface through which an implementer receives one text message.
 */
package com.zalmelin.makedb;

public interface MyMakeDbInterface {
  public void myMessage(String s);
}
