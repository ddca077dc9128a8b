// Stand-in for Facebook Audience Network's Ad: not the real library; the ads that the stand-in
// classes hand to their listeners.
package com.facebook.ads;

public interface Ad {
}
