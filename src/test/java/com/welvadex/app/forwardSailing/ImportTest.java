package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;

import org.junit.Test;

public class ImportTest extends AppTest {

    @Test
    public void portFromAndLineLeadToTheImportVessels() throws Exception {
        HomePage home = startHome();
        click(home, R.id.btn_import);
        ImportSchedule search = next(home, ImportSchedule.class);
        assertEquals(asList("Nhava Sheva", "Mundra"), items(search, R.id.spin_port));
        assertEquals(asList("Singapore", "Colombo"), items(search, R.id.spin_from));
        assertEquals(asList("Maersk Line"), items(search, R.id.spin_Lines));
        assertEquals(asList("Maersk India", "Safmarine"), items(search, R.id.spin_Agents));

        click(search, R.id.btn_Search);
        ImportVesselActivity vessels = next(search, ImportVesselActivity.class);
        assertEquals(asList("Maersk Line - Maersk India,Safmarine"), texts(vessels.findViewById(R.id.tvLines)));
        ExpandableListView list = vessels.findViewById(R.id.list_export_vessel);
        assertEquals(asList("MAERSK KENSINGTON", "CAPE ORIENT"), groups(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals(asList("ETA", "10-01-2027", "ETD", "11-01-2027", "From", "Singapore", "IGM", "IGM-2345"),
                texts(list.getChildAt(1)));
    }
}
