/*
 * Walks the school's screens in order against the TrackingServer: a code opens ShiftActivity, a
 * tapped shift opens RouteActivity, a tapped route opens VehicleActivity, and a tapped vehicle
 * builds the MapsActivity intent. Each screen is built from the Intent the previous one started,
 * so the extras are checked as they pass between screens. Helpers read list rows through the
 * adapter and tap items by position, and awaitMessage checks the dialogs shown for missing data.
 */
package com.selrivex.schoolbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrivex.schoolbus.model.ParentLogin.AllVehicleList;
import com.selrivex.schoolbus.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** QR code → shifts → routes → vehicles → map, against the tracking-service stand-in. */
public class SchoolFlowTest extends AppTest {

    private static ShiftActivity openShifts(String qrcode) {
        // The code goes in under QR_CODE_KEY_VALUE, the key MainActivity sends.
        return Robolectric.buildActivity(ShiftActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShiftActivity.class)
                .putExtra(Constant.QrCodeKey.QR_CODE_KEY_VALUE, qrcode)).setup().get();
    }

    private static String row(Activity activity, int listId, int position, int textId) {
        ListView list = activity.findViewById(listId);
        // A null convertView makes the adapter build a fresh row, whatever the ListView has laid
        // out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    private static Intent tap(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Clicks with a null view and id equal to position. The result is the started intent, or
        // null when the tap started nothing.
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shiftsRoutesAndVehiclesOfASchoolLeadToTheBusMap() throws Exception {
        ShiftActivity shifts = openShifts("GVS-1001");
        // The shifts load asynchronously; GVS-1001 has three.
        waitFor(() -> ((ListView) shifts.findViewById(R.id.lvShift)).getCount() == 3);
        assertEquals("Morning Shift", row(shifts, R.id.lvShift, 0, R.id.txtShiftName));
        assertEquals("Green Valley School", shifts.txtSchoolName.getText().toString());
        assertEquals("Drive-In Road, Ahmedabad", ((TextView) shifts.findViewById(R.id.txtSchoolAddress)).getText().toString());
        assertNotNull("logo asked of Glide", shifts.findViewById(R.id.imgSchoolLogo).getTag());

        Activity routes = Robolectric.buildActivity(RouteActivity.class, tap(shifts, R.id.lvShift, 0)).setup().get();
        assertEquals("Morning", ((TextView) routes.findViewById(R.id.txtRouteName)).getText().toString());
        assertEquals("1", row(routes, R.id.lvRoute, 0, R.id.txtRouteListIndex));
        assertEquals("Naranpura - School", row(routes, R.id.lvRoute, 0, R.id.txtRouteAddress));
        // The time row joins start time and shift name as "07:00- Morning".
        assertEquals("07:00- Morning", row(routes, R.id.lvRoute, 0, R.id.txtRouteTime));
        assertEquals("07:15- Morning", row(routes, R.id.lvRoute, 1, R.id.txtRouteTime));

        Activity vehicles = Robolectric.buildActivity(VehicleActivity.class, tap(routes, R.id.lvRoute, 0)).setup().get();
        assertEquals("Morning", ((TextView) vehicles.findViewById(R.id.txtVehicleName)).getText().toString());
        assertEquals(2, ((ListView) vehicles.findViewById(R.id.lvVehicle)).getCount());
        assertEquals("GJ01AB5678", row(vehicles, R.id.lvVehicle, 1, R.id.txtVehicleNumber));
        assertEquals("Bus 2", row(vehicles, R.id.lvVehicle, 1, R.id.txtVehicleName));
        assertEquals("Naranpura - School", row(vehicles, R.id.lvVehicle, 1, R.id.txtRoutName));

        Intent map = tap(vehicles, R.id.lvVehicle, 1);
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(102, map.getIntExtra(Constant.MapIntent.BUSINESS_DEVICE_ID, 0));
        assertEquals("GJ01AB5678", map.getStringExtra(Constant.MapIntent.VEHICLE_NUMBER));
        // The route travels as a Serializable AllVehicleList. Its start location reads back with
        // latitude first, 23.06, then longitude 72.556.
        AllVehicleList route = (AllVehicleList) map.getSerializableExtra(Constant.MapIntent.STOPAGE_AND_ROUTE);
        assertEquals(2, route.getStopageList().size());
        assertEquals(23.06, route.getRouteStartLocation().latitude, 1e-9);
        assertEquals(72.556, route.getRouteStartLocation().longitude, 1e-9);
    }

    @Test
    public void unknownCodeAndEmptyShiftsAndRoutesGiveTheirMessages() throws Exception {
        openShifts("NO-SUCH-CODE");
        // An unknown code shows the no-shift message.
        assertEquals("No shift data found", awaitMessage());

        ShiftActivity shifts = openShifts("GVS-1001");
        waitFor(() -> ((ListView) shifts.findViewById(R.id.lvShift)).getCount() == 3);
        // Shift 2 has no routes, so the tap starts nothing and a message is shown instead.
        assertEquals(null, tap(shifts, R.id.lvShift, 2));
        assertEquals("No route data found", awaitMessage());

        Activity routes = Robolectric.buildActivity(RouteActivity.class, tap(shifts, R.id.lvShift, 0)).setup().get();
        // Route 2 has no vehicles, so the tap starts nothing and a message is shown.
        assertEquals(null, tap(routes, R.id.lvRoute, 2));
        assertEquals("No vehicle data found", awaitMessage());
    }
}
