// Stand-in for Facebook Audience Network's AdError: not the real library; the stand-in never
// reports an error.
package com.facebook.ads;

/**
 * Has no getErrorCode or getErrorMessage, unlike the library's AdError.
 */
public class AdError {
}
