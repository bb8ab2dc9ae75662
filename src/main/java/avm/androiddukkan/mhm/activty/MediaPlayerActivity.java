/*
 * Holds only the static flag isFirstLoad and has no behavior of its own.
 */
package avm.androiddukkan.mhm.activty;

public class MediaPlayerActivity {
    public static boolean isFirstLoad;
}
