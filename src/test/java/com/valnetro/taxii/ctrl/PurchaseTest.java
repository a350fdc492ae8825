/*
 * Tests how PlayerState buys, sells and selects taxis against the prices from GameParameters and
 * the number of drivers. Before each test the harness is reset and the managers are started,
 * PlayerState last. The player starts with one normal taxi, already selected, and two drivers.
 */
package com.valnetro.taxii.ctrl;

import static org.junit.jupiter.api.Assertions.*;

import com.valnetro.GameHarness;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.util.GameParameters;
import com.valnetro.util.UpgradableParameters;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PurchaseTest {

    @TempDir
    File folder;

    @BeforeEach
    void startManagers() {
        GameHarness.reset(folder);
        ResourceManager.initiate();
        TemporaryTextUI.initiate();
        Statistics.initiate();
        UpgradableParameters.initiate();
        PlayerState.initiate();
    }

    @Test
    void pricesGrowFourfoldWithEachOwnedTaxiOfTheType() {
        // Starting prices per type; the normal taxi's is for a second one.
        assertEquals(600, GameParameters.getPriceFor(TaxiType.NormalTaxi), "the second normal taxi; the player starts with one");
        assertEquals(3000, GameParameters.getPriceFor(TaxiType.LimousineTaxi));
        assertEquals(5000, GameParameters.getPriceFor(TaxiType.PickupTaxi));

        PlayerState.get().receiveBonus(600 + 3000);
        assertTrue(PlayerState.get().buyTaxi(TaxiType.NormalTaxi));
        assertTrue(PlayerState.get().buyTaxi(TaxiType.LimousineTaxi));
        // Each type's price grows fourfold: 600 → 2400 and 3000 → 12000, while the pickup's price
        // does not change.
        assertEquals(2400, GameParameters.getPriceFor(TaxiType.NormalTaxi));
        assertEquals(12000, GameParameters.getPriceFor(TaxiType.LimousineTaxi));
        assertEquals(5000, GameParameters.getPriceFor(TaxiType.PickupTaxi));
        // 600 + 3000 received and spent.
        assertEquals(0, PlayerState.get().getMoney());
    }

    @Test
    void buyingIsRefusedWithoutTheMoneyOrWithoutADriverForAnotherTaxiOfTheType() {
        PlayerState player = PlayerState.get();
        // 599 is one short of 600, so the purchase is refused and the money is left untouched.
        player.receiveBonus(599);
        assertFalse(player.buyTaxi(TaxiType.NormalTaxi));
        assertEquals(599, player.getMoney());
        assertEquals(1, (int) player.getOwnedTaxis().get(TaxiType.NormalTaxi));

        player.receiveBonus(100000);
        assertTrue(player.buyTaxi(TaxiType.NormalTaxi));
        // Money is not what stops it: a third normal taxi would need a third driver.
        assertFalse(player.buyTaxi(TaxiType.NormalTaxi), "two drivers, two normal taxis");
        assertEquals(2, (int) player.getOwnedTaxis().get(TaxiType.NormalTaxi));
        // A pickup can still be bought, as the driver limit is checked per type.
        assertTrue(player.buyTaxi(TaxiType.PickupTaxi), "the driver limit counts one type");
    }

    @Test
    void selectionTakesOnlyOwnedFreeTaxisAndNoMoreThanTheDrivers() {
        PlayerState player = PlayerState.get();
        assertFalse(player.selectTaxi(TaxiType.NormalTaxi), "the only normal taxi is already selected");
        assertFalse(player.selectTaxi(TaxiType.LimousineTaxi), "none owned");
        player.receiveBonus(100000);
        player.buyTaxi(TaxiType.LimousineTaxi);
        player.buyTaxi(TaxiType.PickupTaxi);
        assertTrue(player.selectTaxi(TaxiType.LimousineTaxi));
        // The normal and the limousine taxi now take both drivers.
        assertFalse(player.selectTaxi(TaxiType.PickupTaxi), "both drivers are busy");
        assertEquals(2, player.getNumberOfSelectedTaxis());

        // Selling the limousine also removes it from the selection, so 2 selected taxis become 1.
        player.sellTaxi(TaxiType.LimousineTaxi);
        assertEquals(0, (int) player.getSelectedTaxis().get(TaxiType.LimousineTaxi), "a sold taxi is no longer selected");
        assertEquals(1, player.getNumberOfSelectedTaxis());
    }
}
