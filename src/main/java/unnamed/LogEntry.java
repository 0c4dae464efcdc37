package unnamed;

import java.io.PrintWriter;

class LogEntry {
    Object payload;
    long timestamp;

    /**
     * The timestamp is taken when the entry is created, not when it is written.
     */
    LogEntry(Object object) {
        payload = object;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Reuses the shared MusicUtils.timeFormat. An exception payload prints its full stack trace
     * after the time prefix.
     */
    void writeTo(PrintWriter writer) {
        MusicUtils.timeFormat.set(timestamp);
        writer.print(MusicUtils.timeFormat.toString() + " : ");
        if (payload instanceof Exception)
            ((Exception) payload).printStackTrace(writer);
        else
            writer.println(payload);
    }
}
