package com.belmevia.android.freephone.util;

public class ThreadUtil {
  public static String getCallStack() {
    // Leaves out the first three trace elements.
    return stackTraceToString(Thread.currentThread().getStackTrace(), 3, null);
  }

  public static String stackTraceToString(StackTraceElement [] trace) {
    return stackTraceToString(trace, 0, null);
  }

  /**
   * Each frame becomes "Class.method:line" followed by a blank line. With a non-empty
   * stringOfInterest, frames before the first line containing it are dropped, and every frame
   * after it is kept. " ... " marks the drop once, only when the startElement frame itself is
   * dropped. A startElement past the end returns a message instead of throwing.
   */
  public static String stackTraceToString(StackTraceElement [] trace, int startElement, String stringOfInterest) {
    if(startElement > trace.length - 1)
      return "ThreadExtra.stackTraceToString() - invalid parameter: " + startElement + " / " + (trace.length  - 1); 

    StringBuilder builder = new StringBuilder();
    StringBuilder lineBuilder = new StringBuilder();
    boolean stringFound = false;
    for(int i = startElement; i< trace.length; i++) {
      StackTraceElement ste = trace[i];
      String classname = ste.getClassName();
      String methodName = ste.getMethodName();
      int lineNumber = ste.getLineNumber();
      boolean appendLine = false;

      lineBuilder.setLength(0);
      lineBuilder.append(classname).append(".").append(methodName).append(":").append(lineNumber).append("\n\n");
      String line = lineBuilder.toString();
      if(!Str.isEmpty(stringOfInterest)) {
        if(stringFound || line.contains(stringOfInterest)) {
          appendLine = true;
        }
      }
      else {
        appendLine = true;
      }

      if(appendLine) {
        builder.append(classname).append(".").append(methodName).append(":").append(lineNumber).append("\n\n");
        stringFound = true;
      }
      else if(i == startElement) {
        builder.append(" ... ");
      }
    }
    return builder.toString();
  }
  
  /**
   * Returns false instead of throwing when the sleep is interrupted or duration is negative.
   */
  public static boolean sleep(long duration) {
    try {
      Thread.sleep(duration);
      return true;
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
