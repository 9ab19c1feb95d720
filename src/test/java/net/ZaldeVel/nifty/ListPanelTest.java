package net.ZaldeVel.nifty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListPanelTest
{
	private final StringBuilder calls = new StringBuilder();

	private ListPanel panel()
	{
		ListPanel panel = new ListPanel(null, null, false, () -> 100);
		panel.setMenuListener(new MenuListener()
		{
			public void onItemSelected(int item) { calls.append("select" + item + " "); }
			public void onItemHover(int item) { calls.append("hover" + item + " "); }
			public void onItemUnhover(int item) { calls.append("unhover" + item + " "); }
		});
		return panel;
	}

	@Test
	public void toggleItemReportsCheckingAsHoverAndUncheckingAsUnhover()
	{
		ListPanel panel = panel();
		panel.addItem("plain", true, null);
		panel.addToggleItem("toggle", true, null, true, false);
		panel.select(1);
		assertTrue(panel.isItemChecked(1));
		panel.select(1);
		assertFalse(panel.isItemChecked(1));
		panel.select(0);
		assertEquals("hover1 unhover1 select0 ", calls.toString());
	}

	@Test
	public void disabledItemsAndCheckMarksSetFromOutsideTellNothing()
	{
		ListPanel panel = panel();
		panel.addItem("-----", false, null);
		panel.addToggleItem("toggle", true, null, true, false);
		panel.select(0);
		panel.setItemChecked(1, true);
		panel.setItemChecked(15, true);
		assertTrue(panel.isItemChecked(1));
		assertEquals("", calls.toString());
	}

	@Test
	public void itemWithSubMenuOpensItInsteadOfSelecting()
	{
		ListPanel sub = new ListPanel(null, null, false, () -> 100);
		ListPanel panel = panel();
		panel.addItem("sub", true, sub);
		panel.select(0);
		assertTrue(sub.isVisible());
		assertEquals(1, ListPanel.getVisibleCount());
		ListPanel.hideAll();
		assertEquals(0, ListPanel.getVisibleCount());
		assertEquals("", calls.toString());
	}
}
