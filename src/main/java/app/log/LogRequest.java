/*
 * Holds a log type code and its text content for one upload task.
 */
package app.log;

public class LogRequest {

    public int type;
    public String content;

    public LogRequest(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
