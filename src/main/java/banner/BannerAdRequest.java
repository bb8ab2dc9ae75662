/*
 * Declares no fields or methods.
 */
package banner;

public class BannerAdRequest {
}
