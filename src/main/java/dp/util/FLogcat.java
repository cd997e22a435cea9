/*
 * Starts a background thread that dumps this process's buffered logcat output to logcat.log in
 * external storage by running logcat under su. The -d flag makes logcat write what is already
 * buffered and exit, and --pid limits the output to this app's process.
 */
package dp.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FLogcat {

    public static void Start() {
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int mPid = android.os.Process.myPid();
                File file = new File(Environment.getExternalStorageDirectory() + "/logcat.log");
                try {
                    // A failure here is only printed, and the command still runs.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String cmd = "su -c logcat -d -f " + file.getAbsolutePath() + " --pid=" + mPid;
                try {
                    Runtime.getRuntime().exec(cmd);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
    }
}
