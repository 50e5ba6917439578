/*
 * Installs itself as the default uncaught-exception handler for every thread, and remembers the
 * handler that was set before it. On a crash it walks the cause chain. Unless a SilentException
 * appears in that chain, it writes the stack traces into one string with HTML line breaks, posts
 * that string as an event and waits a second. It then passes the crash to the previous handler, or
 * kills the process if there was none.
 */
package app.async;

import crash.CallOrReportStep;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
  public final Thread.UncaughtExceptionHandler previousHandler;

  public CrashHandler()
  {
    previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public final void uncaughtException(Thread thread, final Throwable throwable)
  {
    Throwable cause = throwable;
    boolean shouldReport;

    // Crashes caused by a SilentException anywhere in the chain are not reported
    while (true)
    {
      if (cause == null)
      {
        shouldReport = true;
        break;
      }
      if ((cause instanceof SilentException))
      {
        shouldReport = false;
        break;
      }

      cause = cause.getCause();
    }
    if (shouldReport)
    {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);
      for (Throwable nested = throwable.getCause(); nested != null; nested = nested.getCause()) {
        nested.printStackTrace(printWriter);
      }
      printWriter.close();
      String report = stringWriter.toString();
      report = report.replaceAll("(\r\n|\n\r|\n|\r)", "<br>");
      AdEvent.post(new CallOrReportStep(this, report, 0));
      try
      {
        // The pause comes after the report is posted and before the hand-off. An interrupt is only
        // printed and does not skip the hand-off.
        Thread.sleep(1000L);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    if (previousHandler != null) {
      previousHandler.uncaughtException(thread, throwable);
      return;
    }

    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(10);
  }
}
