/*
 * Checked throwable type with a message-taking and a no-argument constructor.
 */
package models;

public class UnsupportedFeatureException extends Throwable {
	public UnsupportedFeatureException(String msg) {
	}

	public UnsupportedFeatureException() {
	}
}
