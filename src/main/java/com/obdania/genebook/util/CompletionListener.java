/*
 * Callback with no arguments, invoked when some work has finished.
 */
package com.obdania.genebook.util;

/**
 * 
 * 完成后的回调
 *
 */
public interface CompletionListener {
      public void onCompleted();
}
