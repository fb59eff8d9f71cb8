/*
 * Abstract Runnable chart task that keeps what it is built with, namely the ChartPoint handler,
 * the start x and y, the Transformer and the View, as public fields for subclasses to use when
 * they run.
 */
package unnamed;

import android.view.View;

public abstract class ChartGestureTask extends ChartTasks.ChartTaskBase implements Runnable

{

    public ChartPoint handler;

    public float[] points = new float[2];

    public float startX = 0.f, startY = 0.f;

    public Transformer transformer;

    public View view;

    public ChartGestureTask(ChartPoint handler, float x, float y, Transformer transformer, View view)
    {

        this.handler = handler;
        this.startX = x;
        this.startY = y;
        this.transformer = transformer;
        this.view = view;
    }

    public float getStartX()
    {
        return startX;
    }

    public float getStartY()
    {
        return startY;
    }

}
