/*
 * Holds only the static flag isPlaying and has no behavior of its own.
 */
package avm.androiddukkan.mhm.fragment;

public class MiniControllerFragment1 {
    public static boolean isPlaying;
}
