/*
 * Stand-in for the background-task library's launcher (see a_2).
 */
package net.sjava.advancedasynctask;

public class c_2 {
    @SafeVarargs
    public static <P> void b(a_2<P, ?, ?> task, P... params) {
        task.execute(params);
    }
}
