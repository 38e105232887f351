/** Stand-in for ATSDK's ATAdInfo: what ad events pass along about the ad. */
package com.anythink.core.api;

public class ATAdInfo {
}
