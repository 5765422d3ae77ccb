// Stand-in for the transport backend's reply parser, written with org.json.
package e2;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class s_2 {
    /** Reads the JSON reply; its nextRequestWaitMillis is the wait before the next request. */
    public static m_2 a(BufferedReader reader) throws IOException, JSONException {
        StringBuilder text = new StringBuilder();
        for (String line; (line = reader.readLine()) != null; ) text.append(line);
        return new m_2(new JSONObject(text.toString()).optLong("nextRequestWaitMillis"));
    }
}
