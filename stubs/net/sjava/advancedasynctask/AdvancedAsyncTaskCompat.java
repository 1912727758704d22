/*
 * Stand-in for the background-task library's launcher (see AdvancedAsyncTask).
 */
package net.sjava.advancedasynctask;

public class AdvancedAsyncTaskCompat {
    @SafeVarargs
    public static <P> void executeParallel(AdvancedAsyncTask<P, ?, ?> task, P... params) {
        task.execute(params);
    }
}
