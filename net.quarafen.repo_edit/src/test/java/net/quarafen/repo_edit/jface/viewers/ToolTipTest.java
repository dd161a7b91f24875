/*
 * Checks that a table cell's tooltip takes its text from that cell's column label provider. Over
 * column 1 the tooltip is created and shows the provider's text. Over column 0, whose provider
 * does not override getToolTipText, it is not created.
 */
package net.quarafen.repo_edit.jface.viewers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

class ToolTipTest extends ViewerFixture {

	@Test
	void tooltipOfACellComesFromItsColumnsLabelProvider() {
		TableViewer viewer = table();
		Table table = viewer.getTable();
		new TableViewerColumn(viewer, table.getColumn(0)).setLabelProvider(new ColumnLabelProvider());
		new TableViewerColumn(viewer, table.getColumn(1)).setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getToolTipText(Object element) {
				return "tip of " + ((String[]) element)[0];
			}
		});
		// The refresh applies the newly set column label providers to the items before the tooltip
		// queries them.
		viewer.refresh();
		CustomColumnViewerToolTip toolTip = new CustomColumnViewerToolTip(viewer);
		Rectangle row = table.getItem(1).getBounds(0);
		Event over = new Event();
		over.widget = table;
		over.y = row.y + row.height / 2;
		// Column 0 is 60 pixels wide, so x = 65 falls in column 1, with y at the middle of row 1,
		// the row whose first text is "b0".
		over.x = table.getColumn(0).getWidth() + 5;
		assertTrue(toolTip.shouldCreateToolTip(over));
		org.eclipse.swt.widgets.Composite content = toolTip.createToolTipContentArea(over, shell);
		assertTrue(text(content).contains("tip of b0"), text(content));
		over.x = 5;
		assertFalse(toolTip.shouldCreateToolTip(over));
	}

	/**
	 * Collects the texts of labels, custom labels and text fields depth-first through nested
	 * composites, so the check works whichever of these controls the tooltip puts its text into.
	 */
	private static String text(org.eclipse.swt.widgets.Control control) {
		StringBuilder text = new StringBuilder();
		if (control instanceof org.eclipse.swt.widgets.Label)
			text.append(((org.eclipse.swt.widgets.Label) control).getText());
		if (control instanceof org.eclipse.swt.custom.CLabel)
			text.append(((org.eclipse.swt.custom.CLabel) control).getText());
		if (control instanceof org.eclipse.swt.widgets.Text)
			text.append(((org.eclipse.swt.widgets.Text) control).getText());
		if (control instanceof org.eclipse.swt.widgets.Composite)
			for (org.eclipse.swt.widgets.Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren())
				text.append(text(child));
		return text.toString();
	}
}
