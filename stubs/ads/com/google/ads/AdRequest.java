/*
 * Stand-in for the ad service's ad request: it carries nothing, as the stand-in AdView loads no ad.
 */
package com.google.ads;

public class AdRequest {
}
