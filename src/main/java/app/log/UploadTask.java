/*
 * Runnable that uploads one log request in real time and, after a successful reply, sends the
 * files in LogWriter's log directory. With no connectivity, or when the realtime upload fails or
 * its resultCode is not 0, the request is passed to LogWriter.INSTANCE.writeLog instead.
 */
package app.log;

import java.io.File;

import org.json.JSONObject;

import app.network.Connectivity;

public class UploadTask implements Runnable {

    public LogRequest request;

    public UploadTask(LogRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (!Connectivity.isConnected()) {
            LogWriter.INSTANCE.writeLog(request);
            return;
        }
        try {
            LogUploader uploader = new LogUploader();
            String url = "https://upload.example/logs/v2/realtime";
            JSONObject result = null;
            try {
                // Exceptions and errors from upload are both printed and leave result null, which
                // the check below treats as failure.
                result = uploader.upload(url, request.type, request.content, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // A reply lacking resultCode makes getInt throw; the outer catch prints it, so that
            // request is neither written by LogWriter nor followed by file uploads.
            if (result == null || result.getInt("resultCode") != 0) {
                LogWriter.INSTANCE.writeLog(request);
                return;
            }

            //upload logs
            // Stored files are sent only after the realtime upload succeeds, and all are tagged
            // with the current request's type.
            int type = request.type;
            File dir = LogWriter.INSTANCE.getLogDir();
            if (dir == null) {
                return;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File item : files) {
                try {
                    // Missing or empty files are skipped and not deleted.
                    if (item == null || !item.exists() || item.length() == 0) {
                        continue;
                    }
                    uploader = new LogUploader();
                    result = null;
                    try {
                        result = uploader.upload("https://upload.example/logs/v2/file", type, null, item, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // A file is deleted only after the server returns resultCode 0 for it; failed
                    // ones remain in the directory for a later run.
                    if (result == null || result.getInt("resultCode") != 0) {
                        continue;
                    }
                    item.delete();
                } catch (Exception e) {
                    // An error on one file is printed and the loop moves on to the next.
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
