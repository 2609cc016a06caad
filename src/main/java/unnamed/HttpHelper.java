package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * All methods share one static connection. Run open, read and disconnect in that order on one
 * thread, because a second openConnection replaces the connection the others act on.
 */
public class HttpHelper {
    private static HttpURLConnection connection;

    public static HttpURLConnection openConnection(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();

        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(false);

        return connection;
    }


    /**
     * Throws if nothing was opened yet. Decodes with the platform default charset and drops line
     * breaks. An empty body gives an empty array.
     */
    public static String[] readLines() throws IOException {
        if (connection == null) {
            throw new IOException("Connection is not established.");
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        List<String> lines = new ArrayList<String>();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        reader.close();

        return lines.toArray(new String[0]);
    }

    /**
     * Does nothing when no connection was opened. The field keeps the old reference afterwards.
     */
    public static void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
