/*
 * Robolectric tests of the local tables filled by the start-up sync and of DatabaseAccess queries.
 * They check that each sync replaces a table's rows rather than adding to them, that a JSON
 * element missing a key is skipped while the others are stored, which queries keep only active
 * rows and which take every status, and that port lookups by load ignore case.
 */
package com.welvadex.app.forwardSailing;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.welvadex.app.forwardSailing.DatabaseHelper.DatabaseAccess;
import com.welvadex.app.forwardSailing.model.ExLineAgent;
import com.welvadex.app.forwardSailing.model.Exportsector;
import com.welvadex.app.forwardSailing.model.MloStruct;
import com.welvadex.app.forwardSailing.model.NewPort;
import com.welvadex.app.forwardSailing.model.NvoccStruct;
import com.welvadex.app.forwardSailing.model.Port;
import com.welvadex.app.forwardSailing.model.Vessel;
import com.welvadex.app.forwardSailing.model.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SyncTest extends AppTest {

    /**
     * Opens the shared DatabaseAccess instance and hands it back ready for queries.
     */
    private static DatabaseAccess db() {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    /**
     * Formats each sector as "id name" so that both the ids and the order are checked.
     */
    private static List<String> sectors(DatabaseAccess db) {
        List<String> names = new ArrayList<>();
        for (Exportsector s : db.getExportSector()) names.add(s.getId() + " " + s.getName());
        return names;
    }

    @Test
    public void startReplacesEachTableWithTheServersRows() throws Exception {
        startHome();
        // Starting twice runs two syncs over the same data.
        startHome();
        DatabaseAccess db = db();
        // Two syncs leave one copy: each table is emptied before its rows go in.
        assertEquals(asList("1 Far East", "2 Gulf"), sectors(db));
        // An empty filter returns every load, three after the sync.
        assertEquals(3, db.getAllLoads("").size());
    }

    @Test
    public void anElementWithAMissingKeyIsSkippedAndTheRestStored() throws Exception {
        DatabaseAccess db = db();
        // The table is emptied first, so only the three rows given here are stored.
        db.deleteTable("fs_sector");
        // The middle element has no sector_name, so it is dropped while ids 7 and 9 are still
        // stored.
        db.insertSyncDataForFsSector(new JSONArray("[{sector_id:7,sector_name:'Red Sea',sector_status:'1',sector_date:'d'},"
                + "{sector_id:8,sector_status:'1',sector_date:'d'},"
                + "{sector_id:9,sector_name:'Africa',sector_status:'1',sector_date:'d'}]"));
        assertEquals(asList("7 Red Sea", "9 Africa"), sectors(db));
    }

    @Test
    public void queriesKeepActiveRowsWhereTheyFilterOnStatus() throws Exception {
        startHome();
        DatabaseAccess db = db();
        List<String> seen = new ArrayList<>();
        for (Port p : db.getPorts(1)) seen.add(p.getPortName());
        for (ExLineAgent l : db.getLinesAgents(1, 1)) seen.add(l.getChangeLine());
        for (Vessel v : db.getAllVessels("1")) seen.add(v.getCommonVessel());
        for (NvoccStruct n : db.getNVOCC()) seen.add(n.getNvoccLine());
        for (MloStruct m : db.getMLO()) seen.add(m.getMloLine());
        for (news n : db.getNews("0")) seen.add(n.getStrTitle());
        for (news n : db.getNews("2")) seen.add(n.getStrTitle());
        assertEquals(asList("Singapore", "Port Klang", "Maersk Line", "ONE", "MSC ALINA", "KOTA LAGU",
                "Globelink", "Transworld", "Emirates Shipping", "RCL",
                "Freight rates article", "Customs notification 12/2026", "Port congestion eases",
                "Customs notification 12/2026"), seen);

        // getNewVessels and getLines take every status.
        seen.clear();
        // Main id 1 also brings the inactive OLD STAR.
        for (Vessel v : db.getNewVessels(new ArrayList<>(asList(1)))) seen.add(v.getCommonVessel());
        // Main id 4 brings Old Line, which has no active status.
        for (ExLineAgent l : db.getLines(new ArrayList<>(asList(4)))) seen.add(l.getChangeLine());
        assertEquals(asList("MSC ALINA", "KOTA LAGU", "OLD STAR", "Old Line"), seen);
    }

    @Test
    public void portsForALoadMatchRegardlessOfCase() throws Exception {
        startHome();
        List<String> found = new ArrayList<>();
        // The mixed-case "jEBEL aLI" still finds change 3, Jebel Ali.
        for (NewPort p : db().getPortsUsingMain("jEBEL aLI")) found.add(p.getChange_id() + " " + p.getPortName());
        assertEquals(asList("3 Jebel Ali"), found);
    }
}
