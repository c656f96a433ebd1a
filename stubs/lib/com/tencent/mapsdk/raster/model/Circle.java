// Stand-in for the Tencent raster map SDK's model.Circle (com.tencent.mapsdk.raster.model): the app only declares a field of it.
package com.tencent.mapsdk.raster.model;

public class Circle {
}
