package jp.co.alvador.octettruss.android;

/**
 * The custom views' attribute arrays, declared in res/values/attrs.xml. The views read them by
 * index, so each declare-styleable keeps its attributes in that order.
 */
public final class AttrStyleables {
	/** 0 bar color, 1 background color. */
	public static final int[] BarGage = R.styleable.BarGage;

	/** 0 value, 3 text size, 4 color, 5 showDecimal, 6 animate. */
	public static final int[] CustomText = R.styleable.CustomText;

	/**
	 * PieChart: 0 chart color, 1 inner color, 2 background color, 6 animate. TrafficLineChart: 4
	 * text size, 5 line color, 6 highlight color, 7 marker color, 8 secondary color.
	 */
	public static final int[] Chart = R.styleable.Chart;
}
