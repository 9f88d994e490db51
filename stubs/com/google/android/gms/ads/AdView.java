/* Stand-in for Google's ad service: the app only declares this type. */
package com.google.android.gms.ads;

public class AdView {
}
