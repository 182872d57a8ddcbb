package com.branoro.weexbase.components.barChart.charting.interfaces.datasets;

/**
 * A data set drawn as scatter shapes (see IShapeRenderer).
 */
public interface IScatterDataSet {
}
