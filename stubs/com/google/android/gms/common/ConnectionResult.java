// Stand-in for Google Play services' ConnectionResult: what a failed connection reports. The
// in-process data layer of these stand-ins always connects, so none is ever made here.
package com.google.android.gms.common;

public class ConnectionResult {
}
