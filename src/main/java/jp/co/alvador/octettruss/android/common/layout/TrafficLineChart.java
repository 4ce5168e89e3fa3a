/*
 * Draws daily traffic as a line chart. It shows guide lines and labels for the maximum, the limit
 * and half the limit, a filled curve of per-day values with a labelled dot at the last nonzero
 * day, a segmented baseline, first and last date labels, and a vertical marker. setRange stores
 * the limit and day-truncated dates and builds the labels. setValues re-keys the values by
 * millisecond and sets maxValue to at least the limit. The two animators only request redraws, and
 * onDraw reads their current values for alpha.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.co.alvador.octettruss.android.AttrStyleables;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.common.EaseOutCubicInterpolator;
import jp.co.alvador.octettruss.android.common.FormatUtils;
import jp.co.alvador.octettruss.android.font.FontManager;

public class TrafficLineChart extends View {
	
	int height = 320;
	int width = 480;
	
	private Date startDate;
	private Date endDate;
	
	private final int lineColor;
	
	private final int gridColor = Color.argb(0x96, 0xff, 0xff, 0xff);
	private final int highlightColor;

	private final int markerColor;
	private Date latestMarkerDate;
	private Date earliestMarkerDate;
	private final int secondaryColor;

	private final float textSize;
	private final float leftMargin;
	private float bottomMargin;
	private final float lineWidth;
	private final float thickLineWidth;
	private final float topMargin;
	
	private float valueLabelWidth;
	
	private final float segmentGap;
	
	private ValueAnimator fadeAnimator;
	private ValueAnimator growAnimator;
	
	/**
	 * valuesByTime holds the values keyed by Date.getTime(). While it is null, onDraw skips the
	 * curve, the guide lines and the value labels.
	 */
	private Map values;
	private Map valuesByTime = null;
	
	/**
	 * Top of the scale: the largest value from setValues, raised to limit. This keeps limit /
	 * maxValue at most 1 unless limit changes later.
	 */
	private long maxValue = 0;
	private long limit = 100;
	
	private String topLabel = "100";
	private String middleLabel = "50";
	private String bottomLabel = "0";
	
	/**
	 * One label per day, built by setRange. onDraw reads its length, so setRange must run before
	 * the first draw.
	 */
	private String[] dateLabels = null;
	
	private Typeface typefaceRegular;
	private Typeface typefaceBold;
	
	private Paint gridPaint;
	private Paint labelPaint;
	private Paint hLinePaint;
	private Paint markerPaint;
	private Paint axisTextPaint;
	private Paint chartPaint;
	private Paint fillPaint;

	public TrafficLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		int defaultColor = Color.TRANSPARENT;
		
		// Colors and text size are read by index from the Chart styleable, defaulting to
		// transparent and 12dp. The finally block recycles the TypedArray even if a read throws.
		TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.Chart, 0, 0);
		try {
			lineColor = a.getColor(5, defaultColor);  
			highlightColor = a.getColor(6, defaultColor);  
			markerColor = a.getColor(7, defaultColor);
			secondaryColor = a.getColor(8, defaultColor);
			
			textSize = a.getDimensionPixelSize(4, FormatUtils.dpToPx(getContext(), 12));
		} finally {
			a.recycle();
		}
		
		leftMargin = FormatUtils.dpToPx(getContext(), 30);
		bottomMargin = FormatUtils.dpToPx(getContext(), 30);
		lineWidth = FormatUtils.dpToPx(getContext(), 1);
		thickLineWidth = FormatUtils.dpToPx(getContext(), 2);		
		topMargin = FormatUtils.dpToPx(getContext(), 20);
		
		valueLabelWidth = FormatUtils.dpToPx(getContext(), 24);
		
		segmentGap = FormatUtils.dpToPx(getContext(), 2);
		
		fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
		fadeAnimator.setInterpolator(new EaseOutCubicInterpolator());
		fadeAnimator.setDuration(3 * 1000);
		fadeAnimator.addUpdateListener(new TrafficLineChartAnimationListener(this));
		
		// Drives the fill, dot and value label alpha over 2 seconds after a 1 second delay, once
		// the 3-second curve fade is under way.
		growAnimator = ValueAnimator.ofFloat(0f, 1);
		growAnimator.setInterpolator(new EaseOutCubicInterpolator());
		growAnimator.setDuration(2 * 1000);
		growAnimator.addUpdateListener(new TrafficLineChartRedrawListener(this));
		growAnimator.setStartDelay(1 * 1000);
		
		ViewTreeObserver vto = getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new TrafficLineChartLayoutListener(this));

		FontManager fontManager = FontManager.getInstance(context);
		typefaceRegular = fontManager.getRegularTypeface();
		typefaceBold = fontManager.getBoldTypeface();
		
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setColor(gridColor);
		gridPaint.setStrokeWidth(lineWidth * 2);
		
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(gridColor);
		labelPaint.setStrokeWidth(lineWidth * 2);
		labelPaint.setTextSize(textSize);
		// setAlpha follows setColor because setColor also replaces the alpha, so labels end at
		// half opacity.
		labelPaint.setAlpha(128);
		labelPaint.setTypeface(typefaceRegular);
		
		hLinePaint = new Paint();
		markerPaint = new Paint();
		
		axisTextPaint = new Paint();
		axisTextPaint.setTypeface(typefaceRegular);
		axisTextPaint.setTextSize(textSize);
		
		chartPaint = new Paint();
		fillPaint = new Paint();
		fillPaint.setColor(lineColor);		
	}

	/**
	 * Draws the top, limit and middle guide lines from leftMargin to the right edge. Example:
	 * limit 500, maxValue 1000, drawHeight 200 and topMargin 20 give ratio 0.5, so the limit line
	 * is at y 120 and the middle line, at ratio 0.25, is at y 170.
	 */
	private void drawValueLines(Canvas canvas, long maxValue, long limit) {
		hLinePaint.reset();
		hLinePaint.setColor(gridColor);
		hLinePaint.setStrokeWidth(lineWidth);
		
		float drawHeight = height - bottomMargin - topMargin;
		// Computed in double, because long division would give 0 for any limit below maxValue.
		float limitHeightRatio = (float)(limit / (double)(maxValue));
		float halfLimitHeightRatio = limitHeightRatio / 2f;
		
		// we render the 100% line only if the limit was different from the max
		// to prevent double lines
		if (limitHeightRatio != 1) {
			float max = 0 * drawHeight + topMargin;
			hLinePaint.setColor(gridColor);
			canvas.drawLine(leftMargin, max, width, max, hLinePaint);
		}	
		
		float limitY = (1f - limitHeightRatio) * drawHeight + topMargin;		
		hLinePaint.setColor(highlightColor);
		// Alpha is set after setColor, which resets it. The next setColor restores gridColor's own
		// alpha for the middle line.
		hLinePaint.setAlpha(228);
		canvas.drawLine(leftMargin, limitY, width, limitY, hLinePaint);
			
		float middleY = (1f - halfLimitHeightRatio) * drawHeight + topMargin;		
		hLinePaint.setColor(gridColor);
		canvas.drawLine(leftMargin, middleY, width, middleY, hLinePaint);
	}
	
	/**
	 * Draws the baseline as four proportional segments: the distances from the display range ends
	 * to the data dates, and the two halves of the range. Example: segments 2, 5, 5 and 3 over a
	 * drawWidth of 300 start at offsets 0, 40, 140 and 240, each stopping segmentGap short of its
	 * end.
	 */
	private void drawDayGrid(Canvas canvas, Date startDate, Date endDate) {
		
		// start and end date of the display range
		Date displayRangeStartDate = DateUtils.getRangeStart();
		Date displayRangeEndDate = DateUtils.getRangeEnd();
		
		List<Integer> segments = new ArrayList();
		
		// Integer division gives the left half the floor, so 7 days split as 3 and 4.
		int range = DateUtils.daysBetween(displayRangeEndDate, displayRangeStartDate);
		
		int daysLeftOfStartDate = range / 2;
		int daysRightOfEndDate = range - daysLeftOfStartDate;
		
		int daysLeftOfDataStartDate = DateUtils.daysBetween(displayRangeStartDate, startDate);
		// A non-positive distance is added to the left half, which is clamped at zero, and that
		// outer segment becomes zero.
		if (daysLeftOfDataStartDate <= 0) {
			daysLeftOfStartDate += daysLeftOfDataStartDate;
			daysLeftOfDataStartDate = 0;
			if (daysLeftOfStartDate < 0) {
				daysLeftOfStartDate = 0;
			}
		}
		
		int daysRightOfDataEndDate = DateUtils.daysBetween(endDate, displayRangeEndDate);
		// A non-positive distance is taken out of the right half, which is then clamped at zero.
		if (daysRightOfDataEndDate <= 0) {
			daysRightOfEndDate += daysRightOfDataEndDate;
			daysRightOfDataEndDate = 0;
			if (daysRightOfEndDate < 0) {
				daysRightOfEndDate = 0;
			}
		}
		
		segments.add(daysLeftOfDataStartDate);
		segments.add(daysLeftOfStartDate);
		segments.add(daysRightOfEndDate);
		segments.add(daysRightOfDataEndDate);
		
		int segmentPos = 0;
		float bottom = height - bottomMargin;
		
		float drawWidth = width - leftMargin;
		
		int totalSegmentUnits = 0;
		for(Integer unit : segments) {
			totalSegmentUnits = totalSegmentUnits + unit;
		}
		
		for(Integer unit : segments) {
			float segStart = leftMargin + (drawWidth * ((float)segmentPos / (float)totalSegmentUnits));
			float segStop = leftMargin + (drawWidth * ((float)(segmentPos + unit) / (float)totalSegmentUnits)) - segmentGap;
			
			canvas.drawLine(segStart, bottom, segStop, bottom, gridPaint);
			
			segmentPos = segmentPos + unit;
		}
	}
	
	/**
	 * Draws one vertical line at the latest marker date, from topMargin to the baseline, placed by
	 * its day offset within the range. Day 15 of 30 across a drawWidth of 300 lands 150 pixels
	 * right of leftMargin.
	 */
	private void drawMarker(Canvas canvas, Date startDate, Date endDate, Date earliestMarkerDate, Date latestMarkerDate) {
		float drawWidth = width - leftMargin;

		float bottom = height - bottomMargin;
		
		int rangeDays = DateUtils.daysBetween(endDate, startDate);
		
		int earliestDays = DateUtils.daysBetween(earliestMarkerDate, startDate);
		int latestDays = DateUtils.daysBetween(latestMarkerDate, startDate);
		
		float earliestPos = ((float)earliestDays / (float)rangeDays) * drawWidth;
		float latestPos = ((float)latestDays / (float)rangeDays) * drawWidth;
		
		markerPaint.setStrokeWidth(lineWidth);
		markerPaint.setColor(markerColor);
		markerPaint.setAlpha(255);
		
		canvas.drawLine(leftMargin + latestPos, topMargin, leftMargin + latestPos, bottom, markerPaint);
	}

	/**
	 * Draws the curve and fill day by day, then a dot and size label at the last nonzero day.
	 * Missing or zero days draw nothing but move the previous point to the baseline, so the next
	 * nonzero day rises from it.
	 */
	private void drawValueCurve(Canvas canvas, Date startDate, Date endDate, Map values) {
		chartPaint.reset();
		chartPaint.setAntiAlias(true);
		chartPaint.setColor(lineColor);
		chartPaint.setStrokeWidth(thickLineWidth);		
        
		fillPaint.setAlpha(128);
		
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        
		List<Date> dates = new ArrayList<Date>();		
		// Days step by calendar day from startDate up to, but not including, endDate. A value
		// shows only where its key's getTime() equals one of these exactly.
		while (true) {
		    Date result = startCal.getTime();
		    
		    if (result.compareTo(endDate) < 0) {
		    	dates.add(result);
		    	startCal.add(Calendar.DAY_OF_MONTH, 1);
		    } else {
		    	break;
		    }
		}
		
		float availableWidth = width - leftMargin;
		float availableHeight = height - bottomMargin - topMargin;
		
		// The first day lands at leftMargin and the last at the right edge, so 31 days over 300
		// pixels puts days 10 pixels apart.
		float dotInterval = availableWidth / (float)(dates.size() - 1);

		float lastX = leftMargin;
		float lastY = availableHeight;

		long value = 0;

		int valueIndex = 0;
		int index = 0;
		
		float dataAnim = ((Float)fadeAnimator.getAnimatedValue()).floatValue();
		float chartAnim = ((Float)growAnimator.getAnimatedValue()).floatValue();
		
		for (Date date : dates) {						
			Long dayValue = (Long)values.get(date.getTime());
			
			// Alpha falls from left to right and rises with fadeAnimator, clamped to 0..255. With
			// 30 days and dataAnim 0.25, index 0 gets 127 and index 15 gets 0; at dataAnim 1,
			// every day gets 255.
			int alpha = (int)(-index * 255f / dates.size() + 255f * dataAnim * 2f);
			if (alpha < 0)
				alpha = 0;
			else if (alpha > 255)
				alpha = 255;
			
			int valueAnimMax = (int)(255f * chartAnim);			
			chartPaint.setAlpha(alpha);
			
			fillPaint.setAlpha((int)(valueAnimMax * 0.3f));
			
			float currentX = leftMargin + (index * dotInterval);
			float currentY = (availableHeight) + topMargin;
			
			if (dayValue != null && dayValue != 0) {				
				// availableHeight 200, topMargin 20, value 250 and maxValue 1000 give y 170, three
				// quarters of the way down.
				currentY =(availableHeight * (1 - (float)(dayValue / (double)maxValue))) + topMargin;
				
				// The first day starts at its own point, so no segment is drawn from the initial
				// lastY.
				if (index == 0) {
					lastY = currentY;
					lastX = currentX;				
				}
	
				canvas.drawLine(lastX, lastY, currentX, currentY, chartPaint);
				Path fill = new Path();
				fill.reset();
				fill.moveTo(lastX, lastY);
				fill.lineTo(currentX, currentY);
				fill.lineTo(currentX, topMargin + availableHeight);
				fill.lineTo(lastX, topMargin + availableHeight);
				fill.lineTo(lastX, lastY);
				canvas.drawPath(fill, fillPaint);
				
				value = dayValue;
				valueIndex = index;
			}
			
			lastX = currentX;
			lastY = currentY;
			
			index++;			
		}
		
		// With no nonzero day, value and valueIndex stay 0 and the dot sits on the baseline at the
		// first day.
		float dotX = leftMargin + (valueIndex * dotInterval);
		float dotY = (availableHeight * (1 - (float)(value / (double)maxValue))) + topMargin;
		
		chartPaint.setStrokeWidth(thickLineWidth);
		int alpha = (int)(255f * chartAnim);
		chartPaint.setAlpha(alpha);
		canvas.drawCircle(dotX, dotY, FormatUtils.dpToPx(getContext(), 3), chartPaint);
		
		chartPaint.setTextSize(textSize);
		chartPaint.setTypeface(typefaceBold);
		// Labels in the left half extend rightward and those in the right half leftward, toward
		// the middle of the chart.
		chartPaint.setTextAlign(valueIndex < (dates.size() / 2) ? Paint.Align.LEFT : Paint.Align.RIGHT);
		canvas.drawText(FormatUtils.formatSize(value), dotX, dotY - (textSize * 0.8f), chartPaint);
	}
	
	
	/**
	 * Uses the same day list as drawValueCurve. Only the first and last days get an MM/dd label in
	 * the default locale; the rest are empty strings that drawDateLabels skips.
	 */
	private String[] buildDateLabels(Date startDate, Date endDate) {
		
		Date displayRangeStartDate = DateUtils.getRangeStart();
		Date displayRangeEndDate = DateUtils.getRangeEnd();
		
		int daysLeftOfStart = DateUtils.daysBetween(displayRangeStartDate, startDate);
		int segmentRangeDays = DateUtils.daysBetween(displayRangeEndDate, displayRangeStartDate);
		
		int startOfSegmentCenter = daysLeftOfStart + (segmentRangeDays / 2);
		
		Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
		
		List<Date> dates = new ArrayList<Date>();		
		while (true) {
		    Date result = startCal.getTime();
		    
		    if (result.compareTo(endDate) < 0) {
		    	dates.add(result);
		    	startCal.add(Calendar.DAY_OF_MONTH, 1);
		    } else {
		    	break;
		    }
		}
		
		Date currentDate = new Date();

		String[] labels = new String[dates.size()];
		for (int i = 0; i < dates.size(); i++) {
			if (i == 0 || i == dates.size() - 1) {
				labels[i] = new SimpleDateFormat("MM/dd", Locale.getDefault()).format(dates.get(i));
			} else {
				labels[i] = "";
			}
		}

		return labels;
	}
	
	/**
	 * Draws axis text at x 0 using the same ratios as drawValueLines. The limit label hangs a full
	 * textSize below its line, and the middle and zero labels half a textSize. The middle label
	 * reads 50%, meaning half the limit.
	 */
	private void drawValueLabels(Canvas canvas, long maxValue, long limit) {		
		float drawHeight = height - bottomMargin - topMargin;
		float limitHeightRatio = (float)(limit / (double)(maxValue));
		float halfLimitHeightRatio = limitHeightRatio / 2f;
		
		// we render the max label only if the limit was different from the max
		// to prevent double labels
		if (limitHeightRatio != 1) {
			float max = 0 * drawHeight + textSize + topMargin;
			axisTextPaint.setColor(gridColor);
			canvas.drawText(FormatUtils.formatSize(maxValue), 0, max, axisTextPaint);
		}	
		
		float limitY = (1f - limitHeightRatio) * drawHeight + textSize + topMargin;		
		axisTextPaint.setColor(highlightColor);
		axisTextPaint.setAlpha(255);
		canvas.drawText(FormatUtils.formatSize(limit), 0, limitY, axisTextPaint);
			
		float middleY = (1f - halfLimitHeightRatio) * drawHeight + (textSize / 2) + topMargin;		
		axisTextPaint.setColor(gridColor);
		axisTextPaint.setAlpha(150);
		canvas.drawText("50%", 0, middleY, axisTextPaint);
		
		float zero = 1 * drawHeight + (textSize / 2) + topMargin;		
		canvas.drawText("0", 0, zero, axisTextPaint);
	}
	 
	/**
	 * Label i sits at leftMargin plus i times (width minus twice leftMargin) divided by the label
	 * count, on a baseline textSize above the bottom edge.
	 */
	private void drawDateLabels(Canvas canvas, Date startDate, Date endDate) {		
		float y = height - textSize;
		float drawWidth = width - leftMargin * 2;
		float interval = drawWidth / (float)dateLabels.length;
		
		for (int i = 0; i < dateLabels.length; i++) {
			if (!dateLabels[i].isEmpty())
				canvas.drawText(dateLabels[i], leftMargin + i * interval, y, labelPaint);
		}
	}
	
	/**
	 * Both animators are cancelled and rewound to 0 before starting, so the reveal replays from
	 * the beginning and growAnimator waits its delay again.
	 */
	public void restartAnimations() {
		fadeAnimator.cancel();
		fadeAnimator.setCurrentPlayTime(0);		
		growAnimator.cancel();
		growAnimator.setCurrentPlayTime(0);
		
		fadeAnimator.start();
		growAnimator.start();
	}
	
	/**
	 * Stores the limit and day-truncated dates and rebuilds the labels. A null pLimit throws on
	 * unboxing. Only setValues recomputes maxValue, so call this first if the limit is to raise
	 * the scale.
	 */
	public void setRange(Long pLimit, Date pStartDate, Date pEndDate, Date pEarliestMarkerDate, Date pLatestMarkerDate) {
		limit = pLimit;
		startDate = DateUtils.truncateToDay(pStartDate);
		endDate = DateUtils.truncateToDay(pEndDate);		
		latestMarkerDate = DateUtils.truncateToDay(pLatestMarkerDate);
		earliestMarkerDate = DateUtils.truncateToDay(pEarliestMarkerDate);		
		dateLabels = buildDateLabels(startDate, endDate);
		
		valueLabelWidth = axisTextPaint.measureText(FormatUtils.formatSize(pLimit)) * 0.45f;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (valuesByTime != null) {			
			drawValueLines(canvas, maxValue, limit);
			drawValueLabels(canvas, maxValue, limit);
			drawValueCurve(canvas, startDate, endDate, valuesByTime);
		}
		
		drawDayGrid(canvas, startDate, endDate);		
		drawDateLabels(canvas, startDate, endDate);
		drawMarker(canvas, startDate, endDate, earliestMarkerDate, latestMarkerDate);
	}
	
	/**
	 * The height is scaled by 2.5, truncated, then treated as dp, so 12 gives 30dp.
	 */
	public void setHorizontalLabelHeight(int pixelHeight) {
		bottomMargin = FormatUtils.dpToPx(getContext(), (int)((float)pixelHeight * 2.5f));
	}
	
	
	/**
	 * Keys must be Date and values Long, or the casts throw, and a null value throws on unboxing.
	 * Re-keying by getTime() lets drawValueCurve look days up by millisecond. No redraw is
	 * requested here.
	 */
	public void setValues(Map pValues) {
		values = pValues;
		valuesByTime = new HashMap();
		// The maximum is taken from these values alone, not from an earlier call's.
		maxValue = 0;
		for (Map.Entry entry : (Set<Map.Entry>) pValues.entrySet()) {
			valuesByTime.put(((Date)entry.getKey()).getTime(), entry.getValue());
			if (maxValue < (Long)entry.getValue()) {
				maxValue = (Long)entry.getValue();
			}
		}
		
		if (maxValue < limit) {
			maxValue = limit;
		}
		
	}
}
