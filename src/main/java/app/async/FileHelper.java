/*
 * Keeps the application context from the given context, a static instance slot and two flags, and
 * offers a static reader for text files. The reader appends "\n" after every line, so
 * carriage-return line endings become plain newlines.
 */
package app.async;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class FileHelper
{
  public static FileHelper instance;
  public final Context appContext;
  public boolean enabled = false;
  public boolean initialized;

  public FileHelper(Context context)
  {
    appContext = context.getApplicationContext();
  }

  public static String readFileToString(File file)
  {
      StringBuffer text = new StringBuffer();
      BufferedReader bufferedReader = null;

      try
      {
          bufferedReader = new BufferedReader(new FileReader(file));
          String line;
          while ((line = bufferedReader.readLine()) != null) {
              text.append(line);
              text.append("\n");
          }
          bufferedReader.close();
          return text.toString();
      }
      catch (IOException ex) {
          ex.printStackTrace();
      }
      finally {
          if (bufferedReader != null) {
              try {
                  bufferedReader.close();
              } catch (IOException ex) {
                  ex.printStackTrace();
              }
          }
      }
      // Return what was read
      return text.toString();
  }
}
