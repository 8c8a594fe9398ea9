/*
 * Ad kinds that tag views, stats and error logs; the error logs use the constant's name.
 */
package scene;

public class AdScene {

    public enum AdType {SPLASH, BANNER, REWARD_VIDEO, FULL_VIDEO, INSERT, NATIVE_BANNER, NATIVE_BANNER2}
}
