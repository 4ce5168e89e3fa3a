/*
 * Builds PercentText and TrafficLineChart directly on the Robolectric application with an empty
 * attribute set. It checks what their setters produce: the split whole and decimal text of
 * PercentText, and, read through reflection on private fields, the chart's day labels and its
 * largest value.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Date;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.DateUtils;

import static org.junit.Assert.assertEquals;

/**
 * The home pages' share text and usage chart, as their fragments feed them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartAndTextViewsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void percentTextCarriesRoundedHundredths() {
        PercentText text = new PercentText(app, Robolectric.buildAttributeSet().build());

        // 7.996 rounds to 8.00 at two decimals, so the carry reaches the whole part, shown as
        // "08." with its dot, and the decimal part becomes "00".
        text.setValue(7.996f);

        assertEquals("08.", ((TextView) text.findViewById(R.id.value)).getText().toString());
        assertEquals("00", ((TextView) text.findViewById(R.id.value_decimal)).getText().toString());
    }

    @Test
    public void chartLabelsThePlottedDaysAndScalesEachValueSet() {
        TrafficLineChart chart = new TrafficLineChart(app, Robolectric.buildAttributeSet().build());
        Date day = DateUtils.today();
        // Four plotted days, the end given later in its day than the start.
        chart.setRange(100L, DateUtils.addHours(day, 10), DateUtils.addHours(DateUtils.addDays(day, 4), 12),
                day, day);
        // A range from day 0 at 10:00 to day 4 at 12:00 gives four labels, one per plotted day.
        assertEquals(4, ((String[]) ReflectionHelpers.getField(chart, "dateLabels")).length);

        chart.setValues(Collections.singletonMap(day, 500L));
        chart.setValues(Collections.singletonMap(day, 200L));
        // maxValue comes from the latest value set alone: after 500 and then 200, it is 200, not
        // 500.
        assertEquals(200L, (long) ReflectionHelpers.getField(chart, "maxValue"));
    }
}
