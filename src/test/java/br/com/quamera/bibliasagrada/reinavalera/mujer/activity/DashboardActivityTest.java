package br.com.quamera.bibliasagrada.reinavalera.mujer.activity;

import static org.junit.Assert.assertEquals;

import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DashboardItem;
import br.com.quamera.bibliasagrada.reinavalera.mujer.view.DynamicGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @Test
    public void launchShowsTheTwentySixTiles() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        DynamicGridView grid = activity.findViewById(R.id.dynamic_grid);
        assertEquals(26, grid.getAdapter().getCount());
        assertEquals("Bíblia", ((DashboardItem) grid.getAdapter().getItem(0)).getLabel());
    }
}
