/*
 * Reads a whole stream as text and closes streams without raising errors.
 */
package com.garvevio.opensdk.http;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class IoUtils {
  public static String readStream(InputStream inputStream) {
    try {
      InputStreamReader inputStreamReader =
          new InputStreamReader(inputStream);
      BufferedReader reader =
          new BufferedReader(inputStreamReader);
      StringBuilder result = new StringBuilder();
      String line = "";
      // readLine drops line breaks, so a multi-line body comes back joined on one line; the reader
      // uses the platform default charset.
      while ((line = reader.readLine()) != null) {
        result.append(line);
      }
      return result.toString();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Runs on both paths, so the stream is closed even when reading fails, after which null is
      // returned.
      closeQuietly(inputStream);
    }
    return null;
  }

  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        // Ignored to close quietly
      }
    }

  }


}
