// Stand-in for the Baidu map SDK's Marker: an icon on the map; the app tells markers apart by
// identity.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
}
