// Plain stand-in for Facebook's Audience Network, an ad service no registry here serves.
package com.facebook.ads;

public interface Ad {
}
