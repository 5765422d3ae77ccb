// Stand-in for a crash report: its session id and its file.
package b5;

import java.io.File;

public class z_2 {
    private final String sessionId;
    private final File file;

    public z_2(String sessionId, File file) {
        this.sessionId = sessionId;
        this.file = file;
    }

    public String c() {
        return sessionId;
    }

    public File b() {
        return file;
    }
}
