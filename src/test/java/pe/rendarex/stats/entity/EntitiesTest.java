/*
 * Checks that Parcelable entities of the stats library read back exactly what they wrote, and that
 * ClientCredentials loads for an app that lacks the meta-data it looks for.
 */
package pe.rendarex.stats.entity;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EntitiesTest {

    @Test
    public void parcelledEntitiesLeaveTheValuesAfterThemInPlace() {
        // Three values are written one after another and read back in the same order; the trailing
        // 7 reads back correctly only if each entity consumed exactly its own bytes.
        Parcel parcel = Parcel.obtain();
        new SdkInfo("stats", new Date(1000)).writeToParcel(parcel, 0);
        parcel.writeTypedList(Arrays.asList(new ServiceConnection("s1", "u1"), new ServiceConnection("s2", "u2")));
        parcel.writeInt(7);
        parcel.setDataPosition(0);

        SdkInfo info = SdkInfo.CREATOR.createFromParcel(parcel);
        // The version is not passed to the constructor, so 901 comes from SdkInfo itself.
        assertEquals(901, info.version);
        assertEquals(1000, info.buildDate.getTime());
        List<ServiceConnection> connections = parcel.createTypedArrayList(ServiceConnection.CREATOR);
        assertEquals(2, connections.size());
        assertEquals("s2", connections.get(1).serviceId);
        // A connection built without options has no options key in its JSON, and opt gives null
        // for a missing key.
        assertNull(connections.get(0).toJson().opt("options"));
        assertEquals(7, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void credentialsOfAnAppWithoutMetaDataAreEmpty() {
        ClientCredentials credentials = ClientCredentials.load(RuntimeEnvironment.getApplication());

        assertNotNull(credentials);
        // Missing meta-data yields an object with a null client id, not a null result.
        assertNull(credentials.clientId);
    }
}
