/*
 * Enumerates four kinds of ad load failure.
 */
package error;

public enum AdErrorCode {
	INTERNAL_ERROR,
	INVALID_REQUEST,
	NETWORK_ERROR,
	NO_FILL
}
