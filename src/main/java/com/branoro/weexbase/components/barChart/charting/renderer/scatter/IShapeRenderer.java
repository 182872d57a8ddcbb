package com.branoro.weexbase.components.barChart.charting.renderer.scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.branoro.weexbase.components.barChart.charting.interfaces.datasets.IScatterDataSet;
import com.branoro.weexbase.components.barChart.charting.utils.ViewPortHandler;

/**
 * Interface for a custom shape renderer. In order to add support for new
 * shapes, implement this interface.
 *
 */
public interface IShapeRenderer {

    /**
     * Renders the provided ScatterDataSet with a shape.
     *
     * @param c Canvas object for drawing the shape
     * @param dataSet The DataSet to be drawn
     * @param viewPortHandler Contains information about the current state of the view e.g. offsets.
     * @param posX Position to draw the shape at on the x-axis
     * @param posY Position to draw the shape at on the y-axis
     * @param renderPaint Paint object used for styling and drawing
     */
    void renderShape(
            Canvas c,
            IScatterDataSet dataSet,
            ViewPortHandler viewPortHandler,
            float posX,
            float posY,
            Paint renderPaint);

}
