// Stand-in for the mobile-ads banner view: the screens only declare a field of this type.
package com.google.android.gms.ads;

public class AdView {
}
