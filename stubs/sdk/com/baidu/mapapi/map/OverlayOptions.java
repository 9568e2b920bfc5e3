// Stand-in for the Baidu map SDK: what can be added to the map (here only markers).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
