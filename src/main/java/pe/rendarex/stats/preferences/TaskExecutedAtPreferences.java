/*
 * Records the last execution time of each task, in milliseconds, keyed by task id. Puts and clear
 * queue on one Editor and are saved only by applyEdits(). Reads go to prefs directly.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class TaskExecutedAtPreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.task_executed_at_prefs";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private TaskExecutedAtPreferences(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    // Factory method
    public static TaskExecutedAtPreferences from(final Context context) {
        return new TaskExecutedAtPreferences(context);
    }

    private long getExecutedAt(final String taskId) {
        // Returns 0 for a task that has never been recorded, or whose recorded time has not been
        // applied yet.
        return prefs.getLong(taskId, 0L);
    }

    public final void applyEdits() {
        editor.apply();
    }

    private TaskExecutedAtPreferences clear() {
        editor.clear();
        return this;
    }

    private TaskExecutedAtPreferences putExecutedAt(final String taskId, final long timestampMs) {
        // Stays pending on the shared editor until applyEdits, and chains by returning this.
        editor.putLong(taskId, timestampMs);
        return this;
    }
}
