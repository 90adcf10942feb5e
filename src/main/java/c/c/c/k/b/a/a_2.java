package c.c.c.k.b.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Handles opening up connections to URLs.
 */
public class a_2 {
  /**
   * The cast means a URL whose connection is not HTTP or HTTPS throws ClassCastException.
   */
  public HttpURLConnection a(URL url) throws IOException {
    return (HttpURLConnection) url.openConnection();
  }
}
