/*
 * Draws a chart's Y axis on an Android Canvas: the labels, the axis line, horizontal grid lines,
 * an optional zero line, and limit lines with their labels. computeGridPoints turns the axis entry
 * values into pixel y positions through the transformer, storing them as x/y pairs in a reusable
 * array that label and grid drawing both read. Paths, rects and point arrays are fields reused on
 * every draw and reset between lines. Each clipped step saves the canvas, clips to the content
 * rect widened vertically by a line width, and restores to the saved count.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

public class YAxisRenderer extends AxisRenderer {

  public YAxis axis;

  public Paint limitLinePaint;

  public YAxisRenderer(ChartPoint viewPortHandler, YAxis yAxis, Transformer trans) {
    super(viewPortHandler, trans, yAxis);

    this.axis = yAxis;

    // With a null viewPortHandler, label paint defaults are skipped and limitLinePaint stays null,
    // yet renderZeroLine needs that paint.
    if (viewPortHandler != null) {

      labelPaint.setColor(Color.BLACK);
      // 10dp converted to pixels is only a starting size; renderAxisLabels resets size, color and
      // typeface from the axis on every call.
      labelPaint.setTextSize(DensityUtils.convertDpToPixel(10f));

      limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      limitLinePaint.setColor(Color.GRAY);
      limitLinePaint.setStrokeWidth(1f);
      limitLinePaint.setStyle(Paint.Style.STROKE);
    }
  }

  /**
   * draws the y-axis labels to the screen
   */
  @Override
  public void renderAxisLabels(Canvas c) {

    // A disabled axis or disabled labels draws nothing and skips the transform work.
    if (!axis.isEnabled() || !axis.isDrawLabelsEnabled())
      return;

    float[] positions = computeGridPoints();

    labelPaint.setTypeface(axis.getTypeface());
    labelPaint.setTextSize(axis.getTextSize());
    labelPaint.setColor(axis.getTextColor());

    float xoffset = axis.getLabelXOffset();
    // The baseline moves down by the height of "A" divided by 2.5, plus the axis offset, so labels
    // sit roughly centred on their grid line. With a 10px text height and no offset, that is 4px.
    float yoffset = DensityUtils.calcTextSize(labelPaint, "A") / 2.5f + axis.getLabelYOffset();

    YAxis.AxisDependency dependency = axis.getAxisDependency();
    YAxis.YAxisLabelPosition labelPosition = axis.getLabelPosition();

    float xPos;

    // LEFT outside puts right-aligned text ending xoffset left of contentLeft, and LEFT inside
    // puts left-aligned text starting xoffset right of it. Any other dependency uses contentRight,
    // mirrored the same way.
    if (dependency == YAxis.AxisDependency.LEFT) {

      if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        xPos = viewPortHandler.contentLeft() - xoffset;
      } else {
        labelPaint.setTextAlign(Paint.Align.LEFT);
        xPos = viewPortHandler.contentLeft() + xoffset;
      }

    } else {

      if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
        labelPaint.setTextAlign(Paint.Align.LEFT);
        xPos = viewPortHandler.contentRight() + xoffset;
      } else {
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        xPos = viewPortHandler.contentRight() - xoffset;
      }
    }

    drawLabels(c, xPos, positions, yoffset);
  }

  @Override
  public void renderAxisLine(Canvas c) {

    if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled())
      return;

    axisLinePaint.setColor(axis.getAxisLineColor());
    axisLinePaint.setStrokeWidth(axis.getAxisLineWidth());

    // A left axis line is drawn at offsetLeft and a right one at contentRight, spanning the
    // content's full height.
    if (axis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
      c.drawLine(viewPortHandler.offsetLeft(), viewPortHandler.contentTop(), viewPortHandler.offsetLeft(), viewPortHandler.contentBottom(), axisLinePaint);
    } else {
      c.drawLine(viewPortHandler.contentRight(), viewPortHandler.contentTop(), viewPortHandler.contentRight(),
          viewPortHandler.contentBottom(), axisLinePaint);
    }
  }

  /**
   * draws the y-labels on the specified x-position
   */
  public void drawLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

    // from and to drop the first and/or last entry. With entryCount 5 and both flags off, i runs
    // from 1 to 3. positions[i*2+1] is entry i's pixel y, and computeGridPoints sizes the array to
    // entryCount*2.
    final int from = !axis.isDrawBottomYLabelEntryEnabled() ? 1 : 0;
    final int to =
        axis.isDrawTopYLabelEntryEnabled() ? axis.entryCount : (axis.entryCount - 1);

    for (int i = from; i < to; i++) {

      String text = axis.getFormattedLabel(i);

      c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, labelPaint);
    }
  }

  public Path gridPath = new Path();
  public RectF axisClipRect = new RectF();
  public float[] gridPoints = new float[2];

  @Override
  public void renderGridLines(Canvas c) {

    if (!axis.isEnabled())
      return;

    if (axis.isDrawGridLinesEnabled()) {

      int clipRestoreCount = c.save();

      // The clip is the content rect grown top and bottom by xAxis's grid line width, so strokes
      // on the edges are not cut.
      c.clipRect(getAxisClipRect());

      float[] positions = computeGridPoints();

      gridPaint.setColor(axis.getGridColor());
      gridPaint.setStrokeWidth(axis.getGridLineWidth());
      gridPaint.setPathEffect(axis.getGridDashPathEffect());

      Path gridPath = this.gridPath;
      gridPath.reset();

      // Each entry gets its own path, drawn and then reset, so lines never pile up in one path.
      for (int i = 0; i < positions.length; i += 2) {
        c.drawPath(buildGridPath(gridPath, i, positions), gridPaint);

        gridPath.reset();
      }

      c.restoreToCount(clipRestoreCount);
    }

    // The zero line is drawn after the grid clip is restored, and even when grid lines are off.
    if (axis.isDrawZeroLineEnabled()) {
      renderZeroLine(c);
    }
  }

  /**
   * Draws the zero line in the chart.
   *
   * @param c
   */
  public void renderZeroLine(Canvas c) {

    int clipRestoreCount = c.save();

    limitClipRect.set(viewPortHandler.getContentRect());

    // A negative inset widens the clip by the limit line width above and below.
    limitClipRect.inset(0.f, -axis.getLimitLineWidth());
    c.clipRect(limitClipRect);

    // Only the pixel y of value 0 is used; the line runs from offsetLeft to contentRight.
    float[] zeroPos = new float[] {0f, 0f};
    transformer.pointValuesToPixel(zeroPos);

    limitLinePaint.setColor(axis.getLimitLineColor());
    limitLinePaint.setStrokeWidth(axis.getLimitLineWidth());

    Path zeroLinePath = linePath;
    zeroLinePath.reset();

    zeroLinePath.moveTo(viewPortHandler.offsetLeft(), zeroPos[1]);
    zeroLinePath.lineTo(viewPortHandler.contentRight(), zeroPos[1]);

    c.drawPath(zeroLinePath, limitLinePaint);

    c.restoreToCount(clipRestoreCount);
  }

  /**
   * Prepares the grid line rectangle in which the grid lines can be drawn.
   */
  public RectF getAxisClipRect() {

    axisClipRect.set(viewPortHandler.getContentRect());

    axisClipRect.inset(0.f, -xAxis.getGridLineWidth());

    return axisClipRect;
  }

  /**
   * Transforms the axis entries into pixel positions, stored as x/y pairs.
   */
  public float[] computeGridPoints() {

    // A new array is made only when the entry count changes; otherwise the old one is overwritten.
    if (gridPoints.length != axis.entryCount * 2) {
      gridPoints = new float[axis.entryCount * 2];
    }

    float[] positions = gridPoints;

    for (int i = 0; i < positions.length; i += 2) {
      // Entry k goes to odd index 2k+1, so entries [0,50,100] fill indices 1, 3 and 5. The even x
      // slots are left unset and are not read.
      positions[i + 1] = axis.entries[i / 2];
    }

    transformer.pointValuesToPixel(positions);
    return positions;
  }

  /**
   * Adds the grid line for the position pair starting at index i to the provided path.
   */
  public Path buildGridPath(Path gridPath, int i, float[] positions) {
    gridPath.moveTo(viewPortHandler.contentLeft(), positions[i + 1]);
    gridPath.lineTo(viewPortHandler.contentRight(), positions[i + 1]);
    return gridPath;
  }

  @Override
  public void renderLimitLines(Canvas c) {
    List<LimitLine> limitLines = axis.getLimitLines();

    // With null or no limit lines, nothing is drawn.
    if (limitLines == null || limitLines.size() <= 0)
      return;

    float[] position = limitPoints;
    // x stays 0 and y is rewritten from each line's limit value before the transform, so values
    // left from earlier lines do not carry over.
    position[0] = 0;
    position[1] = 0;

    Path limitPath = this.limitPath;
    limitPath.reset();

    for (int i = 0; i < limitLines.size(); i++) {

      LimitLine l = limitLines.get(i);

      // Disabled lines are skipped before save, so no save goes without its restore.
      if (!l.isEnabled())
        continue;

      int clipRestoreCount = c.save();
      limitLineRect.set(viewPortHandler.getContentRect());
      // Each limit line is clipped separately, widened by its own line width.
      limitLineRect.inset(0.f, -l.getLineWidth());
      c.clipRect(limitLineRect);

      limitPaint.setStyle(Paint.Style.STROKE);
      limitPaint.setColor(l.getLineColor());
      limitPaint.setStrokeWidth(l.getLineWidth());
      limitPaint.setPathEffect(l.getDashPathEffect());

      position[1] = l.getLimitValue();

      transformer.pointValuesToPixel(position);

      limitPath.moveTo(viewPortHandler.offsetLeft(), position[1]);
      limitPath.lineTo(viewPortHandler.contentRight(), position[1]);

      c.drawPath(limitPath, limitPaint);

      limitPath.reset();

      String label = l.getLabel();

      // draw the label if the limit line has one
      if (label != null && !label.equals("")) {

        limitPaint.setStyle(l.getTextStyle());
        // The label reuses limitPaint, so the line's dash effect is cleared and style, color,
        // typeface, width and size are reset for text.
        limitPaint.setPathEffect(null);
        limitPaint.setColor(l.getTextColor());
        limitPaint.setTypeface(l.getTypeface());
        limitPaint.setStrokeWidth(0.5f);
        limitPaint.setTextSize(l.getTextSize());

        final float labelLineHeight = DensityUtils.calcTextSize(limitPaint, label);
        final float xOffset = DensityUtils.convertDpToPixel(4f) + l.getXOffset();
        // Top positions add labelLineHeight back so the text sits above the line, and bottom
        // positions place the baseline below it. For line y 200, width 1, height 12 and no offset,
        // the top baseline is 199 and the bottom one 213.
        final float yOffset = l.getLineWidth() + labelLineHeight + l.getYOffset();

        final LimitLine.LimitLabelPosition position1 = l.getLabelPosition();

        if (position1 == LimitLine.LimitLabelPosition.RIGHT_TOP) {
          limitPaint.setTextAlign(Paint.Align.RIGHT);
          c.drawText(label, viewPortHandler.contentRight() - xOffset, position[1] - yOffset + labelLineHeight, limitPaint);
        } else if (position1 == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
          limitPaint.setTextAlign(Paint.Align.RIGHT);
          c.drawText(label, viewPortHandler.contentRight() - xOffset, position[1] + yOffset, limitPaint);
        } else if (position1 == LimitLine.LimitLabelPosition.LEFT_TOP) {
          limitPaint.setTextAlign(Paint.Align.LEFT);
          c.drawText(label, viewPortHandler.offsetLeft() + xOffset, position[1] - yOffset + labelLineHeight, limitPaint);
        } else {
          limitPaint.setTextAlign(Paint.Align.LEFT);
          c.drawText(label, viewPortHandler.contentLeft() + xOffset, position[1] + yOffset, limitPaint);
        }
      }

      c.restoreToCount(clipRestoreCount);
    }
  }

  public Path linePath = new Path();
  public RectF limitClipRect = new RectF();

  public Path limitPath = new Path();
  public float[] limitPoints = new float[2];
  public RectF limitLineRect = new RectF();
}
