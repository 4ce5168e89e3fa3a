package pe.rendarex.stats;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Base Application of apps that bundle the library. Apps with several processes run their set-up
 * only where isMainProcess is true.
 */
public class Application extends android.app.Application {

    /**
     * True when this process carries the package's own name, that is, it is not a ":name"
     * process. False when the running processes do not list this one.
     */
    public final boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }
}
