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
  public final void uncaughtException(Thread paramThread, final Throwable paramThrowable)
  {
    Throwable localThrowable = paramThrowable;
    boolean bool;

    // Crashes caused by a SilentException anywhere in the chain are not reported
    while (true)
    {
      // Reaching the end of the chain without a SilentException means the crash is reported.
      if (localThrowable == null)
      {
        bool = true;
        break;
      }
      if ((localThrowable instanceof SilentException))
      {
        bool = false;
        break;
      }

      localThrowable = localThrowable.getCause();
    }
    if (bool)
    {
      StringWriter localStringWriter = new StringWriter();
      PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
      paramThrowable.printStackTrace(localPrintWriter);
      for (Throwable localThrowable1 = paramThrowable.getCause(); localThrowable1 != null; localThrowable1 = localThrowable1.getCause()) {
        localThrowable1.printStackTrace(localPrintWriter);
      }
      localPrintWriter.close();
      String report = localStringWriter.toString();
      // \r\n is matched before \n and \r, so a CRLF becomes a single <br>, not two.
      report = report.replaceAll("(\r\n|\n\r|\n|\r)", "<br>");
      AdEvent.post(new CallOrReportStep(this, report, 0));
      try
      {
        // This gives the posted report a second before control passes on or the process ends.
        Thread.sleep(1000L);
      }
      catch (InterruptedException localInterruptedException) {
        localInterruptedException.printStackTrace();
      }
    }

    Thread.UncaughtExceptionHandler localObject = previousHandler;
    if (localObject != null) {
      localObject.uncaughtException(paramThread, paramThrowable);
      return;
    }

    // Reached only when no earlier handler existed.
    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(10);
  }
}
