package net.quarafen.repo_edit.jface.viewers;

import net.quarafen.repo_edit.base.Activator;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * Implements column viewer tooltip with customised content.
 * 
 * It uses {@link IToolTipCreator} to create tooltip content.
 * {@link IToolTipCreator} can be provided by label provider implementing
 * {@link IToolTipCreatorProvider}. The default tooltip content will be used for
 * label provider which doesn't implements {@link IToolTipCreatorProvider}.
 */
public class CustomColumnViewerToolTip extends ToolTip {

	/**
	 * Shift used when the creator gives none: 10 pixels right and none down.
	 */
	private static final int DEFAULT_SHIFT_X = 10;
	private static final int DEFAULT_SHIFT_Y = 0;
	
	/**
	 * the viewer
	 */
	private final ColumnViewer viewer;
	/**
	 * the creator for future tooltip content
	 */
	private IToolTipCreator toolTipCreator;
	
	/**
	 * Constructor.
	 * 
	 * @param viewer the column viewer
	 */
	public CustomColumnViewerToolTip(ColumnViewer viewer) {
		super(viewer.getControl());
		this.viewer = viewer;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * It just creates content area. Composite.setSize() and others calls should
	 * provided by the returned {@link Composite}.
	 */
	@Override
	protected Composite createToolTipContentArea(Event event, Composite parent) {
		// shouldCreateToolTip prepares the creator for the cell under the mouse, and it is used
		// here only once. It is then cleared, so a content request without a preceding
		// shouldCreateToolTip is logged and returns null.
		if (toolTipCreator == null) {
			Activator.logError("toolTipCreator is null", new Exception());
			return null;
		}
		
		Composite composite = toolTipCreator.createToolTipContentArea(parent);
		
		// release resources as soon as possible
		toolTipCreator = null;
		
		return composite;
	}

	@Override
	protected boolean shouldCreateToolTip(Event event) {
		if (!super.shouldCreateToolTip(event)) {
			return false;
		}

		// clear the control's own tooltip text so that only this tooltip is shown for the cell
		viewer.getControl().setToolTipText(null);

		// A point outside any cell, or a cell without a creator, returns false and suppresses the
		// tooltip.
		ViewerCell cell = viewer.getCell(new Point(event.x, event.y));
		if (cell != null) {
			// create tooltip creator and check timeouts
			toolTipCreator = getToolTipCreator(cell);
			// Without a creator no tooltip is shown. Otherwise delays and shift are set again for
			// every cell, so each cell may use its own timing.
			if (toolTipCreator == null) {
				return false;
			}
			
			// test display delay time (popup when mouse does not move)
			setPopupDelay(toolTipCreator.getToolTipDisplayDelayTime());

			// test tooltip time displayed
			setHideDelay(toolTipCreator.getToolTipTimeDisplayed());

			// test for shift
			Point shift = toolTipCreator.getToolTipShift();
			// The shift is copied into a new Point, so later changes to the creator's Point do not
			// move this tooltip.
			if (shift == null) {
				setShift(new Point(DEFAULT_SHIFT_X, DEFAULT_SHIFT_Y));
			} else {
				setShift(new Point(shift.x, shift.y));
			}
			
			return true;
		}

		return false;
	}
	
	/**
	 * Returns {@link IToolTipCreator} for tooltip content creation.
	 * 
	 * We assume that at this point cell is not <b>null</b>, but label provider
	 * is not yet tested.
	 * 
	 * Method uses label provider to retrieve {@link IToolTipCreatorProvider}.
	 * If it can't get it, then it falls back to {@link DefaultToolTipCreator}.
	 * 
	 * @param cell the cell to set tooltip for
	 * @return {@link IToolTipCreator} instance to be used to create tooltip.
	 */
	private IToolTipCreator getToolTipCreator(ViewerCell cell) {
		// A label provider that implements IToolTipCreatorProvider decides alone. A null creator
		// from it suppresses the tooltip instead of falling back to the default.
		CellLabelProvider labelProvider = viewer.getLabelProvider(cell.getColumnIndex());
		if (labelProvider instanceof IToolTipCreatorProvider) {
			IToolTipCreatorProvider toolTipCreatorProvider = (IToolTipCreatorProvider) labelProvider;
			return toolTipCreatorProvider.getCreator(cell.getElement());
		}
		return getDefaultToolTipCreator(cell);
	}
	
	/**
	 * Returns default {@link IToolTipCreator} for tooltip content creation.
	 * 
	 * Method uses label provider to retrieve {@link IToolTipCreator}.
	 * 
	 * @param cell the cell to set tooltip for
	 * @return {@link IToolTipCreator} instance to be used to create tooltip.
	 */
	protected IToolTipCreator getDefaultToolTipCreator(ViewerCell cell) {
		CellLabelProvider labelProvider = viewer.getLabelProvider(cell.getColumnIndex());
		if (labelProvider == null) {
			return null;
		}
		
		// test if tool tip text is available
		Object element = cell.getElement();
		String text = labelProvider.getToolTipText(element);
		// Null or empty tooltip text means there is no default tooltip.
		if (text != null && text.length() > 0) {
			return new DefaultToolTipCreator(element, text, labelProvider);
		}

		return null;
	}

	@Override
	protected void afterHideToolTip(Event event) {
		super.afterHideToolTip(event);

		// When the tooltip hides because of an event on another widget, focus goes back to the
		// viewer control.
		if (event != null) {
			if (event.widget != viewer.getControl()) {
				viewer.getControl().setFocus();
			}
		}
	}

	// ===========================================================================================
	/**
	 * Class which allows to create tooltip content for custom {@link ToolTip}.
	 */
	public static interface IToolTipCreator {
		/**
		 * Creates content area for tool tip.
		 * <p>
		 * This method does not work with {@link Composite#setSize()},
		 * but {@link ToolTip#afterCreateContentArea} can invoke {@link Composite#setSize()}
		 * after crating tooltip content.
		 * 
		 * @param parent the parent {@link Composite}
		 * @return the tooltip {@link Composite}
		 */
		public Composite createToolTipContentArea(Composite parent);

		/**
		 * Returns the number of milliseconds which it takes a popup tool tip to appear after the
		 * mouse pauses.
		 * 
		 * @return millisecond value
		 */
		public int getToolTipDisplayDelayTime();
		
		/**
		 * Returns the number of milliseconds which the pop standing tool tip shows.
		 * 
		 * @return millisecond value
		 */
		public int getToolTipTimeDisplayed();
		
		/**
		 * Returns the shift of tool tip upper left corner.
		 * 
		 * If <b>null</b> then it will be determined by {@link CustomColumnViewerToolTip} itself.
		 * 
		 * @return shift point
		 */
		public Point getToolTipShift();
	}

	/**
	 * Interface for label providers that implements {@link IToolTipCreator}.
	 */
	public static interface IToolTipCreatorProvider {
		/**
		 * Gets {@link IToolTipCreator} based on viewer element.
		 * 
		 * @param element the {@link ColumnViewer} element
		 * @return {@link IToolTipCreator} instance.
		 */
		public IToolTipCreator getCreator(Object element);
	}

	/**
	 * Abstract class to simplify {@link IToolTipCreator} creation.
	 * 
	 * If you want to specify your own default methods for
	 * {@link IToolTipCreator} then you should just derive from this class.
	 */
	public static abstract class AbstractToolTipCreator implements IToolTipCreator {
		/**
		 * {@inheritDoc}
		 */
		public int getToolTipDisplayDelayTime() {
			// Zero is passed unchanged to setPopupDelay and setHideDelay. Subclasses override
			// these methods to set their own timings.
			return 0;
		}
		
		/**
		 * {@inheritDoc}
		 */
		public int getToolTipTimeDisplayed() {
			return 0;
		}
		
		/**
		 * {@inheritDoc}
		 */
		public Point getToolTipShift() {
			// Null makes the tooltip use its default shift.
			return null;
		}
	}

	/**
	 * Class for default {@link IToolTipCreator} creation.
	 * 
	 * Takes the tooltip attributes from the label provider.
	 */
	private static class DefaultToolTipCreator extends AbstractToolTipCreator {

		private final Object element;
		private final String toolTipText;
		private final CellLabelProvider labelProvider;

		/**
		 * Constructor
		 * 
		 * @param element the element (node, row, etc.)
		 * @param toolTipText the tool tip text
		 * @param labelProvider the label provider used to set up custom attributes of tool tip
		 */
		public DefaultToolTipCreator(Object element, String toolTipText, CellLabelProvider labelProvider) {
			// The element may be null, but the text and the label provider are required.
			if (labelProvider == null) {
				throw new NullPointerException();
			}
			if (toolTipText == null) {
				throw new NullPointerException();
			}
			
			this.element = element;
			this.toolTipText = toolTipText;
			this.labelProvider = labelProvider;
		}

		/**
		 * {@inheritDoc}
		 * 
		 * It creates a composite with a single label showing the tooltip text.
		 */
		public Composite createToolTipContentArea(Composite parent) {
			// get attributes
			Color fgColor = labelProvider.getToolTipForegroundColor(element);
			// Missing colors fall back to the system tooltip colors. A null font or image leaves
			// the label's own font or image in place.
			if (fgColor == null) {
				fgColor = parent.getDisplay().getSystemColor(SWT.COLOR_INFO_FOREGROUND);
			}
			Color bgColor = labelProvider.getToolTipBackgroundColor(element);
			if (bgColor == null) {
				bgColor = parent.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND);
			}

			Font font = labelProvider.getToolTipFont(element);
			Image image = labelProvider.getToolTipImage(element);
			
			// create swt components
			Composite composite = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(1, false);
			// Zero margins let the label fill the tooltip from edge to edge.
			layout.marginWidth = 0;
			layout.marginHeight = 0;
			layout.verticalSpacing = 1;
			composite.setLayout(layout);

			CLabel label = new CLabel(composite, SWT.NONE);
			label.setText(toolTipText);
			if (image != null) {
				label.setImage(image);
			}
			if (font != null) {
				label.setFont(font);
			}
			label.setForeground(fgColor);
			label.setBackground(bgColor);
			label.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
			
			return composite;
		}

		@Override
		public int getToolTipDisplayDelayTime() {
			return labelProvider.getToolTipDisplayDelayTime(element);
		}
		
		@Override
		public int getToolTipTimeDisplayed() {
			return labelProvider.getToolTipTimeDisplayed(element);
		}
		
		@Override
		public Point getToolTipShift() {
			return labelProvider.getToolTipShift(element);
		}
	}
}
