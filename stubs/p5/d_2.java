// Stand-in for the transport library's JSON request encoder, written with org.json.
package p5;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONObject;

public class d_2 {
    /** Writes body as JSON; throws n5.c_2 for a body that JSON cannot hold. */
    public void a(Object body, Writer writer) throws IOException {
        Object json = JSONObject.wrap(body);
        if (json == null) {
            throw new n5.c_2("Cannot encode " + body);
        }
        writer.write(json instanceof String ? JSONObject.quote((String) json) : json.toString());
        writer.flush();
    }
}
