/*
 * Fetches a URL with a blocking HTTP GET and returns the body, turning each byte into one char, so
 * only single-byte text comes through intact.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpClient
{

  public HttpClient()
  {
  }

  /**
   * On any exception it returns a fixed message instead of null, so callers can tell the message
   * from a body only by its content. The stream and the connection are closed in finally, and
   * errors from either are ignored.
   */
  static String httpGet(String s)
  {
    HttpConnection connection = null;
    InputStream inputStream = null;
    StringBuffer buffer = new StringBuffer();
  System.out.println((new StringBuffer("url=")).append(s).toString());
    try
    {
      connection = (HttpConnection)Connector.open(s);
      connection.setRequestMethod("GET");
      inputStream = connection.openInputStream();
      int ch;
      while((ch = inputStream.read()) != -1)
        buffer.append((char)ch);
      System.out.println((new StringBuffer("result=")).append(buffer.toString()).toString());
      return buffer.toString();
    }
    catch(Exception e)
    {
      String s1 = "Server Not Response, or Network is not avaiable.\n";
      System.out.println((new StringBuffer("Exception at sendGet, exception=")).append(e.toString()).toString());
      return s1;
    }
    finally
    {
      try
    {
        if(inputStream != null)
      inputStream.close();
    }
    catch(Exception e) { }
    try
    {
        if(connection != null)
      connection.close();
    }
    catch(Exception e) {
      
      }
    }
  }
}
