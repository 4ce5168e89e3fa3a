/*
 * Robolectric tests of FormatUtils: byte sizes in binary units, a limit split into the unit, the
 * whole number and the tenth that the wheels use, and UTC date text. The default locale is
 * switched to US for each test and restored afterwards.
 */
package jp.co.alvador.octettruss.android.common;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import jp.co.alvador.octettruss.android.b.StringPair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {
    /**
     * Binary units: each step is a factor of 1024.
     */
    private static final long KB = 1024, MB = KB * 1024, GB = MB * 1024;
    private Locale locale;

    @Before
    public void setUp() {
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        // The sizes use the default locale's decimal mark; the expected texts are written with a point.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void sizesUseBinaryUnitsWithTwoDecimals() {
        // 512 bytes is 0.5 KB, so a size under 1 KB is still shown in KB.
        assertEquals("0.50KB", FormatUtils.formatSize(512));
        // 1023 KB stays in KB, because the unit changes only at a full 1024.
        assertEquals("1023.00KB", FormatUtils.formatSize(MB - KB));
        assertEquals("1.00MB", FormatUtils.formatSize(MB));
        assertEquals("1.50GB", FormatUtils.formatSize(GB + GB / 2));
        // 2048 GB is 2 TB, the largest unit these cases reach.
        assertEquals("2.00TB", FormatUtils.formatSize(2048 * GB));

        // toSizeValue returns the number and the unit separately, in the same form formatSize
        // joins.
        StringPair pair = FormatUtils.toSizeValue(3 * GB);
        assertEquals("3.00", pair.first);
        assertEquals("GB", pair.second);
    }

    @Test
    public void limitSplitsIntoTheWheelsUnitNumberAndTenth() {
        // 2.7 GB; in these cases index 0 stands for GB and index 1 for MB.
        long limit = 2 * GB + (long) (0.7 * GB);
        assertEquals(0, FormatUtils.getUnitIndex(limit));
        assertEquals(2, FormatUtils.toUnitsInt(limit, 0));
        // The tenth is the first digit after the point, so 2.7 gives 7.
        assertEquals(7, FormatUtils.getLeadingDigit(limit, 0));

        long small = 5 * MB + (long) (0.3 * MB);
        assertEquals(1, FormatUtils.getUnitIndex(small));
        assertEquals(5, FormatUtils.toUnitsInt(small, 1));
        assertEquals(3, FormatUtils.getLeadingDigit(small, 1));
        // The tens label 3 reads as 30, while the number label 5 stays 5.
        assertEquals(5, FormatUtils.parseNumberLabel(5));
        assertEquals(30, FormatUtils.parseTensLabel(3));
    }

    @Test
    public void utcDatesRoundTripAndTruncateToTheHour() throws ParseException {
        // 1426000000000 ms since the epoch is 15:06:40 UTC on 10 March 2015.
        Date date = new Date(1426000000000L);
        assertEquals("2015-03-10T15:06:40Z", FormatUtils.formatUtcDate(date));
        assertEquals(date, FormatUtils.parseUtcDate("2015-03-10T15:06:40Z"));
        // Truncating drops 6 minutes 40 seconds, that is 400000 ms.
        assertEquals(new Date(1425999600000L), FormatUtils.truncateToHour(date));
        try {
            // Text that does not match the UTC pattern must throw ParseException.
            FormatUtils.parseUtcDate("10/03/2015");
            fail();
        } catch (ParseException expected) {
        }
    }
}
