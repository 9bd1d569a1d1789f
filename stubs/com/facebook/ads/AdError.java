// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here.
package com.facebook.ads;

/**
 * Empty, while the SDK's AdError carries an error code and message.
 */
public class AdError {
}
